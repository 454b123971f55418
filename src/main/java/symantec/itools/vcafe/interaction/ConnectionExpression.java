package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualObject;

/** This class represents a connection that is used as an expression in
    an interaction.
 */
public class ConnectionExpression extends Expression implements Cloneable,
                                                        Serializable {

  /** identifies Java version of class */
  static final long serialVersionUID = -844914326511137479L;

  // state
  private transient PConnection connection; // the connection

  /**
   * Both fields are transient; writeObject stores the VO through InteractionUtils and the
   * connection as its code string, and readObject looks the connection up again on the VO.
   */
  private transient PVisualObject vo;       // the VO on which the connection exists

  ConnectionExpression() {
    super(9);
    this.connection = null;
    this.vo = null;
  } // ConnectionExpression()

  // -----------------------------------------------------------------------
  /** Creates a new instance of ConnectionExpression with the specified
   * Visual object and Connection.
   */
  public ConnectionExpression(PVisualObject vo, PConnection connection,
                              boolean isAction) {
    super(9);
    setIsAction(isAction);
    setConnection(vo,connection);
  } // ConnectionExpression()

  // -----------------------------------------------------------------------
  /** Dumps the current state of the object to standard out.
   */
  public void dump() {
    dump("");
  } // dump()

  // -----------------------------------------------------------------------
  /** Dumps the current state of the object to standard out.
   */
  public void dump(String linePrefix) {
    System.out.println(linePrefix+"ConnectionExpression "+
                       "@"+Integer.toHexString(hashCode())+","+
                       (valid?"valid":"invalid"));
    System.out.println(linePrefix+" "+
                       (vo==null?"vo null":
                          vo.getName()+","+
                          (vo.isValid()?"valid":"invalid")));
    System.out.println(linePrefix+" "+
                       (connection==null?"connection null":
                                          connection.getExpandedHuman()+","+
                                          (connection.valid?"valid":
                                                            "invalid")));
    // Type and code are shown only for an invalid connection.
    if (connection!=null && !connection.valid) {
      System.out.println(linePrefix+"  "+"type="+connection.getLogicalType());
      System.out.println(linePrefix+"  "+"code="+connection.getCode());
    }

  } // dump()

  // -----------------------------------------------------------------------
  /** Returns true if this object represents the same expression as the supplied
   * object.
   * @param o Object to compare against.
   * @return boolean true is they are equivalent.
   */
  public boolean equivalentTo(Object o) {

    if (o==null || !(o instanceof ConnectionExpression)) {
      return false;
    }
    ConnectionExpression ce = (ConnectionExpression)o;
    // An expression whose vo or connection is null is never equivalent to anything, not even to
    // itself.
    if (this.vo!=null && this.connection!=null &&
        this.vo.equals(ce.vo) && this.connection.equals(ce.connection)) {
      return true;
    } else {
      return false;
    }
  } // equivalentTo()

  // -----------------------------------------------------------------------
  /** Returns the logical connection that this expression represents.
   * @return PConnection connection.
   */
  public PConnection getConnection() {
    return this.connection;
  } // getConnection()

  // -----------------------------------------------------------------------
  /** Returns the connection code. If the connection is not defined,
   * this method returns an empty string.
   * @return String connection.
   */
  public String getExpandedCode() {
    if (this.connection==null)
      return "";
    else
      return this.connection.getExpandedCode(this.getRootObject());
  } // getExpandedCode()

  // -----------------------------------------------------------------------
  /** Gets the information filled in by the user.
   * @return String information.
   */
  public String getTextRepresentation() {
    StringBuffer sb = new StringBuffer();
    // Only a missing VO adds a prefix; a set VO adds nothing to the text.
    if (vo==null) {
      sb.append("unspecified");
      sb.append('.');
    }
    if(getConnection()==null) {
      sb.append("unspecified()");
    } else {
      sb.append(getConnection().getExpandedCode());
    }
    return sb.toString();
  } // getTextRepresentation()

  /** Returns the logical component that this expression represents.
   * @return PVisualObject component.
   */
  public PVisualObject getVisualObject() {
    return this.vo;
  } // getVisualObject()

  // -----------------------------------------------------------------------
  /** Attempts to preselect the best valid connection, given the
   * trigger and the target of the expression.  If no visual object is
   * set, the trigger's visual object is used.
   */
  public void preselect() {
    if (this.vo==null) {
      this.vo = this.getInteraction().getTrigger().getVisualObject();
      // If the trigger has no VO either, nothing is preselected.
      if (this.vo==null) return;
    }
    if (this.connection==null) {
      PConnection[] connArray;
      if (this.isData()) {
        connArray = EditorWizardCommon.getValidOutputConnections(this.vo);
      } else {
        PVisualObject triggerObject = this.getTriggerObject();
        if (triggerObject==null) return;
        connArray = EditorWizardCommon.getValidInputConnections(
                                         this.vo,
                                         (PVisualObject)triggerObject.getRootObject());
      }
      int numConns = connArray==null ? 0 : connArray.length;
      // A null or empty array leaves the connection unset.
      if (numConns==0) return; // none
      int selectedConn = -1;
      DTClass argType = this.getTargetArgType();
      boolean firstChance = true;
      // Starts above every possible score, so the first connection is always taken in the method
      // branch.
      int iDelegateScore = Integer.MAX_VALUE;

      // getTargetArgType must return a value here, since its name is compared with each
      // connection's actual type.
      String retType = argType.getName();
      if (this.isData()) { // value method on this object
        for (int i=0; i<numConns; i++) {
          PConnection itmConn = connArray[i];
          String connType = itmConn.getActualType();
          // An exact type match, or a target that accepts any type, wins outright and ends the
          // scan.
          if (argType==DTClass.AnyType || connType.equals(retType)) {
            // found best possible guy, bag early
            selectedConn = i;
            break;
          }
          // else not the best, but see if it can be converted...
          if (firstChance &&
              this.getProject().getConversionTable().findConversion(
                 DTClass.findClass(this.getProject(),connType),argType)!=null) {
            // converts, this is my first choice so far
            firstChance = false;
            // Only the first convertible connection is kept, and later convertible ones cannot
            // replace it. A later exact match still can.
            selectedConn = i;
          }
        }
      } else { // method on this object
        for (int i=0; i<numConns; i++) {
          // input connections taking a value score lower than void ones
          PConnection itmConn = connArray[i];
          String connType = itmConn.getActualType();
          // Lower score wins and ties keep the earlier entry: a void input scores 0, any other
          // input 1, and a non-input 0. For example, [input int, input void] selects index 1.
          int score = itmConn.isInput() ? ((connType.equals("void"))?0:1) :0;
          if (iDelegateScore>score) {
            iDelegateScore = score;
            selectedConn = i;
            // Zero is the lowest score, so no later connection can beat it.
            if (iDelegateScore==0) break;
          }
        }
      }
      // If still none-found, just default to the first guy
      if (selectedConn==-1) selectedConn = 0;
      // If nothing matched or converted, index 0 is used. numConns is above zero here, so it
      // exists.
      this.setConnection(this.vo,connArray[selectedConn]);
    }
  } // preselect()

  // -----------------------------------------------------------------------
  private void readObject(ObjectInputStream in) throws IOException,
                                                       ClassNotFoundException {
    in.defaultReadObject();
    // read the vo
    vo=InteractionUtils.readVO(in);
    // read the connection code
    String connCode = (String)in.readObject();
    // An empty code is what writeObject writes for a null connection, so the connection stays
    // null; a null VO also leaves it null because there is nothing to look it up on.
    if (vo!=null && !connCode.equals("")) {
      connection = vo.getConnection(connCode);
    }

  }

  // -----------------------------------------------------------------------
  /** If the visual object is the oldObject, sets the visual object to be
   * the newObject and clears the connection.  Otherwise, does nothing.
   * @param oldObject PVisualObject to replace.
   * @param newObject PVisualObject to replace it.
   */
  public void replaceObject(PVisualObject oldObject, PVisualObject newObject) {
    // This is a reference comparison. A replaced VO always clears the connection.
    if (this.vo==oldObject) {
      this.setConnection(newObject,null);
    }
  } // replaceObject()

  // -----------------------------------------------------------------------
  /** Sets the selected connection to the specified value. The vo
   * corresponds to connection that is selected from the drop-down box. If
   * both are supplied, the types and the input/output state are updated
   * from the connection.
   * @param vo PVisualObject
   * @param connection PConnection
   */
  public void setConnection(PVisualObject vo, PConnection connection) {
    boolean isOutput, isInput;
    this.isAction();
    // If either argument is null, the types and input/output flags keep their previous values;
    // only vo and connection are replaced.
    if (vo!=null && connection!=null) {
      DTClass theConnClass = DTClass.findClass(vo.getVisualProject(),
                                               connection.getActualType());
      // A void-typed connection counts as neither input nor output, so both types become void.
      isInput = connection.isInput() &&
                        (theConnClass!=DTClass.VoidType);
      isOutput = connection.isOutput() &&
                       (theConnClass!=DTClass.VoidType);
      // Output-only means the connection type is the result with no argument. An input, even one
      // that is also an output, takes the connection type as its argument and returns void.
      if (isOutput && !isInput) {
        this.setArgType(DTClass.VoidType);
        this.setType(theConnClass);
      } else if (isInput) {
        this.setArgType(theConnClass);
        this.setType(DTClass.VoidType);
      } else {
        this.setArgType(DTClass.VoidType);
        this.setType(DTClass.VoidType);
      }
      // if both are true, the connection is treated as an input
      if (isInput) isOutput=false;
      this.setInputOutput(isInput,isOutput);
    }
    this.vo = vo;
    this.connection = connection;
    this.setChanged();
  } // setConnection()

  // -----------------------------------------------------------------------
  /**
   * Sets the visual object.  If it differs from the current one, the
   * connection is cleared.
   * @param vo PVisualObject
   */
  public void setVisualObject(PVisualObject vo) {
    // This is a reference comparison, so passing the same VO keeps the current connection.
    if (this.vo!=vo) this.setConnection(vo,null);
  } // setVisualObject()

  // -----------------------------------------------------------------------
  /** Validates the ConnectionExpression.  The following items are checked:
   * <ul>
   * <li>The visual object exists.
   * <li>The connection is valid.
   * </ul>
   * If any of these checks fail, the ConnectionExpression is marked as
   * invalid and contains information about the error(s).
   * @return true if valid, else false.
   */
  public boolean validate(Hashtable cachedValues) {
    super.validate(cachedValues);
    // A missing or invalid VO reports only BadVO, and the connection is not checked then.
    if (this.vo!=null && this.vo.isValid()) {
      if (this.connection==null || !this.connection.validate()) {
        this.valid = false;
        this.stop = true;
        if (this.isAction())
          this.appendErrorString("BadActionConn");
        else
          this.appendErrorString("BadDataConn");
      }
    } else {
      this.valid = false;
      this.stop = true;
      this.appendErrorString("BadVO");
    }
    return this.valid;
  } // validate()

  // -----------------------------------------------------------------------
  private void writeObject(ObjectOutputStream out) throws IOException,
                                                          ClassNotFoundException {
    // The order must match readObject: default fields, then the VO, then the connection code.
    out.defaultWriteObject();
    // write the visual object
    InteractionUtils.writeVO(out, this.vo);
    // write the connection code
    out.writeObject(this.connection==null ? "" : this.connection.getCode());
  } // writeObject()

} // class ConnectionExpression
