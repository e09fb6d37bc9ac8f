package app.bootstrap;

/**
 * Class containing SDK default values.
 */
public abstract class Defaults {

    /**
     * General flag, off by default
     */
    public static final Boolean defaultFlag = false;
}
