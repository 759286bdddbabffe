/*
 * Base for relays that post each inbound serialized notification as a string event on the given
 * Guava event bus.
 */
package com.zenvitra.notif;

import com.google.common.eventbus.EventBus;

public abstract class AbstractNotifRelay
{
	private final EventBus eventBus;

	public AbstractNotifRelay(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	public void processInboundMessage(String serializedServerNotif) {
		eventBus.post(serializedServerNotif);
	}
}
