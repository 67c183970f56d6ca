/**
 * Holds one shared static int, pressed; the private constructor blocks instances.
 */
public final class KeyState
{

    static int pressed = 0;

    private KeyState()
    {
    }
}
