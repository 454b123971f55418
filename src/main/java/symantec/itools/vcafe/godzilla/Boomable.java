package symantec.itools.vcafe.godzilla;

/**
 * A sprite that a BoomSprite's explosion acts on.
 */
public interface Boomable {
    /** The explosion starts. */
    public void beginExploding();

    /** The explosion has grown to its largest. */
    public void bigExplosion();

    /** The explosion is over. */
    public void doneExploding();
}
