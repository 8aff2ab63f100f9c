/*
 * Injection entry point that BaseMessagingService.onCreate casts its Hilt component to.
 */
package app.notifications;

import com.priribex.meserhadashtv.notifications.NotificationsService;

public interface NotificationsServiceInjector {
    public void injectService(NotificationsService service);
}
