package selection;

/**
 * Index of the channel chosen within the selected region; HomeController resets it on every region
 * change.
 */
public class SelectionState {
    public static int channelIndex = 0;
}
