package MD.NJavaBase;

/**
 * What LoaderList needs of a loader to order and pick it.
 */
public interface ILoader
{
    int getPriority();
    AdState getState();
}
