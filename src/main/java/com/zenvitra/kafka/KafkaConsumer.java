/*
 * Reads partition 0 of one Kafka topic from offset 0 on whichever thread runs it, passing each
 * message to the listener and advancing the offset until that thread is interrupted. Host, port,
 * topic and listener are set first through the setters.
 */
package com.zenvitra.kafka;

import com.google.common.base.Preconditions;

import kafka.api.FetchRequestBuilder;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;

public class KafkaConsumer implements Runnable
{
	private String host;
	private int port;
	private String topic;
	private KafkaMessageListener messageListener;

	/**
	 * Throws a NullPointerException naming the missing field if host or topic is null.
	 */
	public void checkIfAllPropertiesSet() {
		Preconditions.checkNotNull(host, "Host is mandatory");
		Preconditions.checkNotNull(topic, "Topic is mandatory");
	}

	public void run() {
		SimpleConsumer consumer = new SimpleConsumer(host, port, 30000, 65536, "notif");
		long offset = 0;
		while (!Thread.currentThread().isInterrupted())
			for (MessageAndOffset messageAndOffset : consumer.fetch(new FetchRequestBuilder()
					.addFetch(topic, 0, offset, 65536).maxWait(1000).minBytes(1).build()).messageSet(topic, 0)) {
				messageListener.onMessage(messageAndOffset);
				// The next fetch resumes just after this message; without this step, every loop
				// would fetch again from offset 0.
				offset = messageAndOffset.nextOffset();
			}
		consumer.close();
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setMessageListener(KafkaMessageListener messageListener) {
		this.messageListener = messageListener;
	}
}
