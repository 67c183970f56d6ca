public final class KeyState
{

    static int level = 0;

    private KeyState()
    {
    }
}
