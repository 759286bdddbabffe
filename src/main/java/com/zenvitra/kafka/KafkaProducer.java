/*
 * Wraps the Kafka client producer for one fixed topic: setConfigs and setTopic come first, then
 * init builds the client, then send publishes key-value records without waiting on the returned
 * future.
 */
package com.zenvitra.kafka;

import java.util.Map;

import org.apache.kafka.clients.producer.ProducerRecord;

public class KafkaProducer<K, V>
{
	private Map<String, Object> configs;
	private String topic;
	private org.apache.kafka.clients.producer.KafkaProducer<K, V> producer;

	public void init() {
		producer = new org.apache.kafka.clients.producer.KafkaProducer<>(configs);
	}

	public void send(K key, V value) {
		producer.send(new ProducerRecord<>(topic, key, value));
	}

	public void setConfigs(Map<String, Object> configs) {
		this.configs = configs;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
