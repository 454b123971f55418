package symantec.itools.vcafe.interaction;

/**
 * A UI that opens and selects actions of an interaction by action ID.
 */
public interface InteractionEditor {

  /**
   * Set the open action to be the action with the given id
   *
   * @param interaction Interaction the interaction in question
   * @param id int id of the action to be opened
   * @return boolean return false if editor can't be opened
   */
  public boolean openAction(Interaction interaction, int id);

  /**
   * Selects the action given by the indicated id.
   *
   * @param interaction Interaction the interaction in question
   * @param id int id of the action to be selected
   */
  public void selectAction(Interaction interaction, int id);


  /**
   * Takes no arguments; the implementation reads the current filter itself.
   */
  public void filterChanged ( );

}
