/*
 * Contract for an analytics sink covering plain events, screens, user properties, purchases,
 * level, tutorial, achievement, share and invite steps, and a free-form custom property message.
 * Every value, including scores and currency, is passed as a string, except logIntEvent's int.
 */
package com.calvonia.adplugin;

public interface AnalyticsLogger {
    void logEvent(String event);
    void logIntEvent(String event, int value);
    void logStringEvent(String event, String value);
    void logScreen(String screen);
    void setUserProperty(String key, String value);
    void logPurchase(String currency);
    void logPurchaseWithCurrency(String currency,String curcode);
    void logLevelStart(String level);
    void logLevelEnd(String level, String score);
    void logTutorialStep(String step);
    void logAchievement(String achievement, String status);
    void logShare(String contentType);
    void logInvite(String contentType, String extras);
    void logCustomUserProperty(String message);
}
