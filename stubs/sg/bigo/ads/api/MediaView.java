// Stand-in for the Bigo Ads SDK: the view a native ad's media plays in, a plain view.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

public class MediaView
        extends View
{
    public MediaView(final Context context)
    {
        super( context );
    }
}
