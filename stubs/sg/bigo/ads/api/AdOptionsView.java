// Stand-in for the Bigo Ads SDK: the view of a native ad's options, a plain view.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

public class AdOptionsView
        extends View
{
    public AdOptionsView(final Context context)
    {
        super( context );
    }
}
