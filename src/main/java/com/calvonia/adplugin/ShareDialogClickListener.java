/*
 * On any dialog button, shares the app according to AdPlugIn.shareType (1 calls shareApp, 2 calls
 * shareAppAllUrl) and resets the type to 0; other values do nothing.
 */
package com.calvonia.adplugin;

final class ShareDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    @Override
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        if ( 1 == AdPlugIn.shareType)
        {
            AdPlugIn.shareApp(AdPlugIn.gameVersion,"", AdPlugIn.channelName, AdPlugIn.channelName2);
            AdPlugIn.shareType = 0;
        }
        else if (2 == AdPlugIn.shareType)
        {
            AdPlugIn.shareAppAllUrl(AdPlugIn.gameVersion,"", AdPlugIn.channelName, AdPlugIn.channelName2);
            AdPlugIn.shareType = 0;
        }
    }
}
