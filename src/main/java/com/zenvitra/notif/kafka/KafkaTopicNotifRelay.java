/*
 * Bridges notifications between Kafka and the relay base class: outgoing client notifications go
 * out through the producer with no key, and incoming Kafka messages are decoded as UTF-8 text and
 * passed to the inherited inbound processing. Spring setters must supply the consumer, producer
 * and executor before afterPropertiesSet runs, which checks them, registers this relay as the
 * consumer's listener, initialises the producer and starts the consumer on the executor.
 */
package com.zenvitra.notif.kafka;

import com.zenvitra.kafka.KafkaConsumer;
import com.zenvitra.kafka.KafkaMessageListener;
import com.zenvitra.kafka.KafkaProducer;
import com.zenvitra.notif.AbstractNotifRelay;
import com.google.api.client.util.Strings;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import kafka.message.MessageAndOffset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class KafkaTopicNotifRelay<K, V> extends AbstractNotifRelay implements InitializingBean, KafkaMessageListener
{
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private KafkaConsumer consumer;
	private KafkaProducer<Void, String> producer;
	private ExecutorService executorService;
	
	public KafkaTopicNotifRelay(EventBus eventBus) {
		super(eventBus);
	}

	// Post Client Data
	public void postMessage(String serializedClientNotif) {
		// Null or empty notifications are dropped silently; the key is null because the producer's
		// key type is Void.
		if (!Strings.isNullOrEmpty(serializedClientNotif)) 
			producer.send(null, serializedClientNotif);
	}
	
	@Override
	/**
	 * Post Server Data
	 */
	public void processInboundMessage(String serializedServerNotif) {
		super.processInboundMessage(serializedServerNotif);
	}
	
	public void afterPropertiesSet() throws Exception
	{
		// Throws NullPointerException if any collaborator was not injected.
		Preconditions.checkNotNull(executorService, "Executor Service is mandatory");
		Preconditions.checkNotNull(consumer, "Consumer is mandatory");
		Preconditions.checkNotNull(producer, "Producer is mandatory");
		consumer.checkIfAllPropertiesSet();
		// The listener and producer are set up before the consumer is submitted, so messages can
		// be handled as soon as it runs.
		consumer.setMessageListener(this);
		producer.init();
		executorService.submit(consumer);		
		logger.info("Kafka Notif relay ready to start!");

	}
	

	public void onMessage(MessageAndOffset messageAndOffset) {
	    ByteBuffer payload = messageAndOffset.message().payload();
	    // The payload bytes are copied into an array sized by the buffer limit and decoded as
	    // UTF-8.
	    byte[] bytes = new byte[payload.limit()];
	    payload.get(bytes);
	    processInboundMessage(new String(bytes, Charsets.UTF_8));
	}


	public void setConsumer(KafkaConsumer consumer)
	{
		this.consumer = consumer;
	}

	public void setProducer(KafkaProducer<Void, String> producer)
	{
		this.producer = producer;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}


}
