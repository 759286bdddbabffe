/*
 * Callback that receives each fetched message and its offset from KafkaConsumer's poll loop.
 */
package com.zenvitra.kafka;

import kafka.message.MessageAndOffset;

public interface KafkaMessageListener
{
	void onMessage(MessageAndOffset messageAndOffset);
}
