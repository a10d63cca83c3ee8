package com.velvino.core.config.model;

import java.util.List;

/**
 * The notification settings feed: groups of topics a person can subscribe to. selected,
 * expanded and moreLessVisible are screen state, not part of the JSON.
 */
public class NotificationItems {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    /**
     * One group of topics, e.g. "Cities", with its items.
     */
    public static class Notification {

        private String title;

        private List<NotificationItem> list;

        private transient boolean expanded;

        private transient boolean moreLessVisible;

        public String getTitle() {
            return title;
        }

        public List<NotificationItem> getList() {
            return list;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isMoreLessVisible() {
            return moreLessVisible;
        }

        public void setMoreLessVisible(boolean moreLessVisible) {
            this.moreLessVisible = moreLessVisible;
        }

        /**
         * One topic: its id is the key stored in the chosen-topics map.
         */
        public static class NotificationItem {

            private String id;

            private String title;

            private transient boolean selected;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
