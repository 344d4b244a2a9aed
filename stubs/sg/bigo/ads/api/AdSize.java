// Stand-in for the Bigo Ads SDK: the banner sizes it serves, in dp.
package sg.bigo.ads.api;

public class AdSize
{
    public static final AdSize BANNER           = new AdSize( 320, 50 );
    public static final AdSize LARGE_BANNER     = new AdSize( 320, 90 );
    public static final AdSize MEDIUM_RECTANGLE = new AdSize( 300, 250 );
    public static final AdSize LARGE_RECTANGLE  = new AdSize( 336, 280 );

    private final int width;
    private final int height;

    private AdSize(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
