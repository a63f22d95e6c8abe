package app.web.navigation;

import app.web.feature.fullscreen.FullscreenView;
import app.web.feature.gate.GateView;
import app.web.feature.handler.HandlerView;
import app.web.feature.history.HistoryView;
import app.web.feature.media.MediaView;
import app.web.feature.notification.NotificationView;
import app.web.feature.permission.PermissionView;
import app.web.feature.splash.SplashView;

public interface BrowserView extends PermissionView, FullscreenView, SplashView, HistoryView, MediaView, GateView, NotificationView, HandlerView {


}
