/*
 * Keeps only the native banner or video suggestions whose creative has a call-to-action URL,
 * call-to-action text and reports itself supported, then returns the first one left. Both methods
 * take the same steps in order: store the response's user id in SdkConfig, call
 * RandomDirectAdSelector.select, prune the list in place, then read index 0.
 */
package ee.galdetra.sdk.utils;

import android.content.Context;

import ee.galdetra.sdk.SdkConfig;
import ee.galdetra.sdk.suggestions.BannerSuggestion;
import ee.galdetra.sdk.suggestions.VideoSuggestion;
import ee.galdetra.sdk.models.responseModels.SuggestionListNativeBannerResponseModel;
import ee.galdetra.sdk.models.responseModels.SuggestionListNativeVideoResponseModel;
import ee.galdetra.sdk.models.responseModels.subModels.BaseAdSuggestionModel;
import ee.galdetra.sdk.models.responseModels.subModels.NativeBannerCreativeModel;
import ee.galdetra.sdk.models.responseModels.subModels.NativeVideoCreativeModel;

import java.util.Iterator;

public class SuggestionHelper
{
  /**
   * Drops banner suggestions without a usable creative and returns the first remaining one.
   */
  public static BannerSuggestion pickBannerSuggestion(Context cnx,SuggestionListNativeBannerResponseModel target)
  {
    // Stays null if the context or response is null, or if no suggestion passes the filter.
    BannerSuggestion result=null;
    if(cnx!=null && target!=null)
    {
      if(target.getGaldetraUserId()!=null)
        SdkConfig.getInstance().setGaldetraUserId(target.getGaldetraUserId().toString());

      // This runs before the filter, so the filter and the pick at index 0 work on the list as
      // this call leaves it.
      RandomDirectAdSelector.select(cnx,target);

      if(target.getSuggestions()!=null && target.getSuggestions().size()>0)
      {
        for(Iterator<BannerSuggestion> itr=target.getSuggestions().iterator();itr.hasNext();)
        {
          BaseAdSuggestionModel baseAdSuggestionModel=(BaseAdSuggestionModel)itr.next();
          // The creative null check comes first, so the casts after it never run on a null
          // creative; if any one of the four checks fails, the suggestion is dropped.
          if(baseAdSuggestionModel.getCreative()==null ||
                  ((NativeBannerCreativeModel)baseAdSuggestionModel.getCreative()).getCallToActionUrl()==null ||
                  ((NativeBannerCreativeModel)baseAdSuggestionModel.getCreative()).getCallToActionText()==null ||
                  !((NativeBannerCreativeModel)baseAdSuggestionModel.getCreative()).isSupported())
          {
            // Removing through the iterator lets the list shrink mid-loop without a
            // ConcurrentModificationException; the response's own list is changed, so the caller
            // keeps only the survivors.
            itr.remove();
          }
        }
      }

      // Example: [A without creative, B unsupported, C complete] becomes [C], so C is returned; if
      // all were dropped, the size is 0 and null is returned.
      if(target.getSuggestions()!=null && target.getSuggestions().size()!=0)
        result=target.getSuggestions().get(0);
    }
    return result;
  }
  /**
   * Drops video suggestions without a usable creative and returns the first remaining one.
   */
  public static VideoSuggestion pickVideoSuggestion(Context cnx, SuggestionListNativeVideoResponseModel target)
  {
    VideoSuggestion result=null;
    if(cnx!=null && target!=null)
    {
      if(target.getGaldetraUserId()!=null)
        SdkConfig.getInstance().setGaldetraUserId(target.getGaldetraUserId().toString());

      RandomDirectAdSelector.select(cnx,target);
      if(target.getSuggestions()!=null && target.getSuggestions().size()>0)
      {
        for(Iterator<VideoSuggestion> itr=target.getSuggestions().iterator();itr.hasNext();)
        {
          BaseAdSuggestionModel baseAdSuggestionModel=(BaseAdSuggestionModel)itr.next();
          // These are the same checks as for banners, but the creative is read as a
          // NativeVideoCreativeModel.
          if(baseAdSuggestionModel.getCreative()==null ||
                  ((NativeVideoCreativeModel)baseAdSuggestionModel.getCreative()).getCallToActionUrl()==null ||
                  ((NativeVideoCreativeModel)baseAdSuggestionModel.getCreative()).getCallToActionText()==null ||
                  !((NativeVideoCreativeModel)baseAdSuggestionModel.getCreative()).isSupported())
          {
            itr.remove();
          }
        }
      }
      if(target.getSuggestions()!=null && target.getSuggestions().size()!=0)
        result=target.getSuggestions().get(0);
    }
    return result;
  }
}
