// Stand-in for the Bigo Ads SDK: an error of a load or a show.
package sg.bigo.ads.api;

public class AdError
{
    private final int    code;
    private final String message;

    public AdError(final int code, final String message)
    {
        this.code = code;
        this.message = message;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }
}
