package MD.NJavaBase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The banner slot of BannerLogic: shows the view of BannerDispatcher's active banner with the
 * given layout params, and on hide gives that banner back to the dispatcher to load afresh.
 */
public class Banner
{
    FrameLayout.LayoutParams m_LayoutParams;
    BannerLoader m_Loader;
    View m_View;

    public Banner(FrameLayout.LayoutParams layoutParams)
    {
        m_LayoutParams = layoutParams;
    }

    public boolean show(int channel)
    {
        BannerLoader loader = BannerDispatcher.I().GetActiveBanner();
        if (loader == null) return false;
        hide();
        View view = loader.getAD().getView();
        removeFromParent(view);
        NJavaBase.getActivity().addContentView(view, m_LayoutParams);
        m_Loader = loader;
        m_View = view;
        return true;
    }

    public void hide()
    {
        if (m_View == null) return;
        removeFromParent(m_View);
        m_Loader.SetInvalidated();
        m_Loader = null;
        m_View = null;
    }

    static void removeFromParent(View view)
    {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
    }
}
