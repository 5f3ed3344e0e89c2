/*
 * Single shared instance through which message-topic strings are posted and observed.
 */
package com.norronor.app.model.observable;

/**消息主题的通知*/
public final class MessageTopicLiveData extends PublicMutableLiveData<String> {
   public static final MessageTopicLiveData INSTANCE = new MessageTopicLiveData();
}
