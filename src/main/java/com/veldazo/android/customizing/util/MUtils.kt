/*
 * Reads files as raw bytes or trimmed UTF-8 text, overwrites files with text, and extracts marked
 * JSON text from data that may be zipped. Failures are not thrown to callers except where noted:
 * they are logged or printed, and an empty string or array is returned. validateAndFetchJsonData
 * calls isZipFormat and then getZipEntryCount, and unzips only when both agree; otherwise it uses
 * the bytes as given.
 */
package com.veldazo.android.customizing.util

import com.veldazo.android.customizing.common.LogMsg

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipInputStream

object MUtils {

    private const val TAG = "MUtils"

    /**
     * Read a text file from path
     */
    fun readFileToText(path: String): String {
        val file = File(path)
        // A missing file is logged and yields "" before any read is tried.
        if (!file.exists()) {
            LogMsg.e(TAG, "File ($path) is not found")
            return ""
        }
        // Any exception while reading or decoding, including an IOException that readBytes lets
        // through, becomes null, which the return turns into "".
        val result = try {
            String(readBytes(file), Charsets.UTF_8)
        } catch (t: Exception) {
            null
        }
        return if (result.isNullOrEmpty()) "" else result.trim()
    }

    /**
     * Read data from file
     */
    fun readBytes(file: File): ByteArray {
        return try {
            // Only FileNotFoundException and SecurityException are caught here, giving an empty
            // array; other IOExceptions reach the caller.
            FileInputStream(file).use { it.readBytes() }
        } catch (fe: FileNotFoundException) {
            fe.printStackTrace()
            byteArrayOf()
        } catch (se: SecurityException) {
            se.printStackTrace()
            byteArrayOf()
        }
    }

    /**
     * Write data to file
     */
    fun writeFile(value: Int, filePath: String) {
        // The Int is written as its decimal text, so 42 becomes "42".
        writeFile(value.toString(), filePath)
    }

    /**
     * Write data to file
     */
    fun writeFile(content: String, file: String) {
        val writer = try {
            // Passing false truncates any existing content instead of appending.
            FileWriter(file, false)
        } catch (e: IOException) {
            e.printStackTrace()
            // If opening fails there is no writer to close, so the method returns at once.
            return
        }
        try {
            writer.write(content)
            writer.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each entry is a four-byte signature that is compared against the first bytes of the data.
     */
    private val ZIP_MAGIC_NUMBERS = arrayOf(
        byteArrayOf(0x50, 0x4b, 0x03, 0x04),
        byteArrayOf(0x50, 0x4b, 0x05, 0x06),
        byteArrayOf(0x50, 0x4b, 0x07, 0x08)
    )

    /**
     * Check if a byte array is zipped data or not
     */
    fun isZipFormat(data: ByteArray): Boolean {
        // Every signature is four bytes long, so this check also keeps data[index] within range.
        if (data.size < 4) {
            return false
        }
        ZIP_MAGIC_NUMBERS.forEach {
            var match = true
            for (index in it.indices) {
                if (data[index] != it[index]) {
                    match = false
                    break
                }
            }
            if (match) {
                return true
            }
        }
        return false
    }

    /**
     * Get entries count from byte array data
     */
    fun getZipEntryCount(data: ByteArray): Int {
        // Entries are counted by advancing nextEntry until it returns null.
        val zis = ZipInputStream(ByteArrayInputStream(data))
        var count = 0
        while (zis.nextEntry != null) {
            count += 1
        }
        return count
    }

    /**
     * Retrieve data from zipped byte array data
     */
    fun unzip(data: ByteArray): ByteArray {
        val zis = ZipInputStream(ByteArrayInputStream(data))
        val buffer = ByteArray(1024)
        val output = ByteArrayOutputStream()
        var len: Int
        // This positions the stream at the first entry, so only that entry's bytes are read; read
        // returns -1 at its end.
        zis.nextEntry
        while ((zis.read(buffer).also { len = it }) >= 0) {
            output.write(buffer, 0, len)
        }
        return output.toByteArray()
    }

    /**
     * Validate and retrieve json data from zipped byte array or byte array data
     */
    fun validateAndFetchJsonData(data: ByteArray): String {
        try {
            // A zip with two entries fails this check, so its raw bytes are decoded as text instead.
            val isZip = isZipFormat(data) && getZipEntryCount(data) == 1
            val jsonData = if (isZip) unzip(data) else data
            val str = String(jsonData, Charsets.UTF_8)
            // Both markers must appear somewhere in the text; otherwise "" is returned.
            if (str.contains("START BBPro Json") && str.contains("END BBPro Json"))
                return str
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
