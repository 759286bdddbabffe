/*
 * Checks the relay end to end against an embedded broker: posted messages go out through the
 * producer and come back through the consumer to an event bus whose post is overridden to fill a
 * queue.
 */
package com.zenvitra.notif.kafka;

import static org.junit.Assert.assertEquals;

import com.zenvitra.kafka.KafkaConsumer;
import com.zenvitra.kafka.KafkaProducer;
import com.google.common.eventbus.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.kafka.test.rule.KafkaEmbedded;
import org.springframework.kafka.test.utils.KafkaTestUtils;

public class KafkaTopicNotifRelayTest
{
	/**
	 * One broker with one partition, matching the consumer's reads of partition 0 only.
	 */
	@ClassRule
	public static KafkaEmbedded kafka = new KafkaEmbedded(1, true, 1, "notifs");

	@Test(timeout = 60000)
	public void relaysNotifsThroughTopic() throws Exception {
		LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<>();
		KafkaTopicNotifRelay<Void, String> relay = new KafkaTopicNotifRelay<>(new EventBus() {
			public void post(Object event) {
				received.add(event);
			}
		});
		// The single broker gives one host:port pair, which is split into the host and port.
		String[] broker = kafka.getBrokersAsString().split(":");
		KafkaConsumer consumer = new KafkaConsumer();
		consumer.setHost(broker[0]);
		consumer.setPort(Integer.parseInt(broker[1]));
		consumer.setTopic("notifs");
		KafkaProducer<Void, String> producer = new KafkaProducer<>();
		producer.setConfigs(KafkaTestUtils.producerProps(kafka));
		producer.setTopic("notifs");
		relay.setConsumer(consumer);
		relay.setProducer(producer);
		relay.setExecutorService(Executors.newSingleThreadExecutor());
		relay.afterPropertiesSet();
		relay.postMessage("first");
		// This empty post must never reach the bus, because the two takes below expect first and
		// then second.
		relay.postMessage("");
		relay.postMessage("second");
		assertEquals("first", received.take());
		assertEquals("second", received.take());
	}
}
