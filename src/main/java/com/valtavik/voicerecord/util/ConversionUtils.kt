package com.valtavik.voicerecord.util

/**
 * Human-readable sizes: 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB".
 */
object ConversionUtils {

    fun convertB(size: Double): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return if (i == 0) "${value.toLong()}B" else String.format("%.2f%s", value, units[i])
    }
}
