package MD.NJavaBase;

/**
 * The load state of a loader: None, Loading, Ready, Showing, then None again.
 */
public enum AdState
{
    None,
    Loading,
    Ready,
    Showing,
}
