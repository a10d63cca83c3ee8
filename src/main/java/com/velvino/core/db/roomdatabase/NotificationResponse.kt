/*
 * Defines a Room entity for notification_table where each row is keyed by its message text and
 * carries a time value.
 */
package com.velvino.core.db.roomdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_table")
class NotificationResponse {

    @PrimaryKey
    @ColumnInfo(name = "message")
    var message = ""

    @ColumnInfo(name = "time")
    var time: Long = 0
}
