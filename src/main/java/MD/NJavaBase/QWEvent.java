package MD.NJavaBase;

/**
 * An event of a type with its data, as NJavaBase dispatches it.
 */
public class QWEvent
{
    public final String type;
    public final Object data;

    public QWEvent(String type, Object data)
    {
        this.type = type;
        this.data = data;
    }
}
