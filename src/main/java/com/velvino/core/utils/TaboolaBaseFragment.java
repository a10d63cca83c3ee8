/*
 * Base fragment that sets up a bottom Taboola classic unit and routes its clicks.
 * loadTaboolaBottom needs taboolaView assigned beforehand. It configures the unit and attaches a
 * listener that reports failures and taps to analytics. It then registers the unit on the page for
 * pageUrl and pageType and fetches content. Organic clicks come back through showInAppContentOf to
 * showInAppContent.
 */
package com.velvino.core.utils;

import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.ui.BaseFragment;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;

public class TaboolaBaseFragment extends BaseFragment {
  protected boolean isTaboolaAdLoaded;

  protected TBLClassicUnit taboolaView;

  public void loadTaboolaBottom(String publisherName, String mode, final String placement, final String pageUrl, final String pageType, final String categoryName) {

    LogUtils.LOGD(TAG,"Taboola Feed pagetype : "+pageType);

    // Every call below dereferences taboolaView, so a subclass must set it before calling this
    // method.
    taboolaView.setPublisherName(publisherName);
    taboolaView.setUnitExtraProperties(AdUtils.getTaboolaExtraProperties());
    taboolaView.setAutoResizeHeight(true);
    taboolaView.setInterceptScroll(true);

    TBLClassicListener classicListener = new TBLClassicListener() {
      @Override
      public void onAdReceiveFail(String reason) {
        GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getContext() ,
                "adfail" ,"TaboolaBottom - "+categoryName ,categoryName);
      }

      @Override
      public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(getContext() ,
                categoryName + " TaboolaAd" ,"click","","","","") ;

        // Non-organic items return true with no in-app handling here. Organic items are opened by
        // this fragment and return false.
        if (!isOrganic) {
          return true;
        } else {
          TaboolaBaseFragment.showInAppContentOf(TaboolaBaseFragment.this, clickUrl);
          return false;
        }
      }
    };

    Taboola.getClassicPage(pageUrl, pageType).addUnitToPage(taboolaView, placement, mode,  2, classicListener);

    // Fetch content
    taboolaView.fetchContent();

  }

  public static void showInAppContentOf(final TaboolaBaseFragment fragment,final String url) {
    fragment.showInAppContent(url);
  }

  public final void showInAppContent(final String clickUrl) {
    LogUtils.LOGD(" : TaboolaBaseFragment"," click showInAppContent :"+clickUrl);
    // A link on a supported domain is rewritten to its inline story API address, and both the
    // original and rewritten links are handed on for in-app display. Any other link is opened
    // externally.
    if (UrlUtils.isDomainSupported(clickUrl)) {
      String newLink = UrlUtils.getInlineStoryAPI(clickUrl);
      LogUtils.LOGD( clickUrl +" :TaboolaBaseFragment"," showInAppContent :"+newLink);
      handleStoryInlineLinks(clickUrl,newLink,"TABOOLA OC TAP ");
    } else {
      openExternalLinks(clickUrl);
    }
  }

}
