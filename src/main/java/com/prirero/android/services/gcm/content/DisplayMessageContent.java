/*
 * Holds the payload of a display-message notification as Jackson binds it. Each snake_case JSON
 * key reaches a setter through its @JsonProperty name. The resulting MessageData carries the
 * message, two app-script descriptors, the notification group id and the execution identifiers for
 * later handling.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {

    public static class MessageData extends NotificationData {

        private String executionId;
        private String docId;
        private String type;
        private String ctx;

        AppScriptInfo notificationJsInfo;
        MessageInfo message;
        AppScriptInfo handleMessageJsInfo;

        /**
         * Filled from the JSON key "notification_group_id", not from a key named after the field.
         */
        private String notificationId;

        public AppScriptInfo getNotificationJsInfo() {
            return notificationJsInfo;
        }


        /**
         * Jackson still uses these package-private setters, because the annotation marks them as
         * properties explicitly.
         */
        @JsonProperty("notification_app_script")
        void setNotificationJsInfo(AppScriptInfo notificationJsInfo) {
            this.notificationJsInfo = notificationJsInfo;
        }

        @JsonProperty("notification_group_id")
        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public MessageInfo getMessage() {
            return message;
        }

        @JsonProperty("message")
        void setMessage(MessageInfo message) {
            this.message = message;
        }

        public AppScriptInfo getHandleMessageJsInfo() {
            return handleMessageJsInfo;
        }

        @JsonProperty("handle_message_app_script")
        void setHandleMessageJsInfo(AppScriptInfo handleMessageJsInfo) {
            this.handleMessageJsInfo = handleMessageJsInfo;
        }

        public String getNotificationId() {
            return notificationId;
        }

        /**
         * Leaves out executionId, docId, type and ctx, so logged output does not show them.
         */
        @Override
        public String toString() {
            return "MessageData{" +
                    "message=" + message +
                    ", notificationJsInfo=" + notificationJsInfo +
                    ", handleMessageJsInfo=" + handleMessageJsInfo +
                    ", notificationId='" + notificationId + '\'' +
                    '}';
        }

        public String getExecutionId() {
            return executionId;
        }

        @JsonProperty("execution_id")
        public void setExecutionId(String executionId) {
            this.executionId = executionId;
        }

        public String getDocId() {
            return docId;
        }

        @JsonProperty("doc_id")
        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getType() {
            return type;
        }

        @JsonProperty("type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * The annotation sits on the getter here; Jackson joins it to setCtx through the shared
         * property name, so the JSON key "ctx" still reaches the setter.
         */
        @JsonProperty("ctx")
        public String getCtx() {
            return ctx;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }

}
