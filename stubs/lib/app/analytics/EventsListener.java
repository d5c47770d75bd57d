// Stand-in for ExoPlayer's AnalyticsListener (readable name app.analytics.EventsListener).
package app.analytics;

public interface EventsListener {
}
