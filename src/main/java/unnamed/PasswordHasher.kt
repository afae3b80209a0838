/*
 * Derives login credential hashes with PBKDF2-HMAC-SHA256 off the main thread. hashCredentials and
 * hashAccounts hand a task to TaskLauncher.runOnDefaultDispatcher. Each task builds a salt from the account name
 * placed around a fixed string and runs deriveBase64Key on the shared companion generator.
 * onPostExecute then forwards the text to the Callback, either as one hash or as an ordered pair.
 * deriveBase64Key re-initializes the generator on every call, so init always precedes
 * generateDerivedMacParameters.
 */
package unnamed

import org.spongycastle.crypto.CipherParameters
import org.spongycastle.crypto.PBEParametersGenerator
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.spongycastle.crypto.params.KeyParameter

/**
 * 登录凭证哈希工具：使用 PBKDF2（HMAC-SHA256）派生密钥并编码为 Base64。
 */
class PasswordHasher {

    companion object {
        /**
         * A single generator serves both task types; each derivation holds its lock from init to
         * generating, so another task's init cannot replace its password and salt in between.
         */
        val pbkdf2Generator = PKCS5S2ParametersGenerator(SHA256Digest())

        /** PBKDF2 派生 144 位密钥（40000 次迭代）并手工 Base64 编码。 */
        fun deriveBase64Key(hasher: PasswordHasher, password: String, salt: ByteArray, generator: PKCS5S2ParametersGenerator): String {
            val chars: CharArray = password.toCharArray()
            val parameters: CipherParameters = synchronized(generator) {
                generator.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(chars), salt, 40000)
                // 144 bits is 18 bytes, which encodes to exactly 24 Base64 characters with no padding.
                generator.generateDerivedMacParameters(144)
            }
            val key: ByteArray = (parameters as KeyParameter).key
            // 手工 Base64 编码：每 3 字节输出 4 个字符，不足时以 '=' 补齐
            val builder: StringBuilder = StringBuilder(key.size * 4 / 3)
            var i = 0
            while (i < key.size) {
                // The first character of each group takes the top six bits of byte i; every index
                // stays at most 63, so the table's final '=' is never looked up.
                builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get((key.get(i).toInt() and 0xfc) shr 2))
                val firstBits = (key.get(i).toInt() and 3) shl 4
                val second = i + 1
                if (second < key.size) {
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(firstBits or ((key.get(second).toInt() and 0xf0) shr 4)))
                    val secondBits = (key.get(second).toInt() and 0xf) shl 2
                    val third = i + 2
                    if (third < key.size) {
                        builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(secondBits or ((key.get(third).toInt() and 0xc0) shr 6)))
                        builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(key.get(third).toInt() and 0x3f))
                    } else {
                        // With two bytes left, the second byte's low four bits become the third
                        // character, followed by one '='.
                        builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(secondBits))
                        builder.append('=')
                    }
                } else {
                    // With one byte left, its low two bits shifted up form the second character,
                    // then "==" follows; e.g. a lone 0xFF gives '/' (63), then 'w' (48), then
                    // "==", producing "/w==".
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".get(firstBits))
                    builder.append("==")
                }
                i += 3
            }
            return builder.toString()
        }
    }

    /** 异步以 oldAccount 与 newAccount 各自派生的盐值对密码做 PBKDF2，返回两个 Base64 哈希。 */
    fun hashAccounts(oldAccount: String, newAccount: String, password: String, callback: Callback) {
        TaskLauncher.runOnDefaultDispatcher(AccountHashTask(oldAccount, this, password, newAccount, callback))
    }

    /** 异步以用户名派生的盐值对密码做 PBKDF2，返回 Base64 哈希。 */
    fun hashCredentials(username: String, password: String, callback: Callback) {
        TaskLauncher.runOnDefaultDispatcher(PasswordHashTask(username, this, password, callback))
    }

    interface Callback {

        /** 单字符串哈希完成回调（用户名模式）。 */
        fun onHashed(hash: String)

        /** 双字符串哈希完成回调（账号模式：旧账号哈希、新账号哈希）。 */
        fun onHashedPair(firstHash: String, secondHash: String)
    }

    private class AccountHashTask(
            private val oldAccount: String,
            private val hasher: PasswordHasher,
            private val password: String,
            private val newAccount: String,
            private val callback: Callback
    ) : TaskLauncher.TaskCallback {

        /** 以旧、新两个账号分别拼接固定串作为盐值，各自 PBKDF2 哈希成 Base64 字符串。 */
        override fun doInBackground(vararg params: Any?): Any? {
            // Slot 0 holds the old account's hash and slot 1 the new one's; onPostExecute reads
            // them in that order.
            val hashes: Array<String?> = arrayOfNulls<String>(2)
            val generator: PKCS5S2ParametersGenerator = pbkdf2Generator
            val account: String = oldAccount
            val saltSource: String = DialogUtils.appendSalt(
                    account,
                    "SALT_PLACEHOLDER",
                    account
            )
            val bytes: ByteArray = saltSource.toByteArray(kotlin.text.Charsets.UTF_8)
            hashes[0] = deriveBase64Key(hasher, password, bytes, generator)
            // The new account's salt is built by plain concatenation rather than through
            // appendSalt.
            val newSaltSource: String = newAccount + "SALT_PLACEHOLDER" + newAccount
            val newBytes: ByteArray = newSaltSource.toByteArray(kotlin.text.Charsets.UTF_8)
            hashes[1] = deriveBase64Key(hasher, password, newBytes, generator)
            return hashes
        }

        /** 账号哈希任务取消时的清理。 */
        override fun onCancelled() {
        }

        /** 两个哈希结果回调，依次传入旧/新账号的哈希值。 */
        override fun onPostExecute(o: Any?) {
            // A result that is not an array produces no callback at all.
            if (o is Array<*>) {
                val results: Array<*> = o
                val first: String = results.get(0) as String
                val second: String = results.get(1) as String
                callback.onHashedPair(first, second)
            }
        }
    }

    private class PasswordHashTask(
            private val username: String,
            private val hasher: PasswordHasher,
            private val password: String,
            private val callback: Callback
    ) : TaskLauncher.TaskCallback {

        /** 拼接用户名+固定串+用户名作为盐值，通过 PBKDF2 派生并编码为 Base64。 */
        override fun doInBackground(vararg params: Any?): Any? {
            val generator: PKCS5S2ParametersGenerator = pbkdf2Generator
            val account: String = username
            val saltSource: String = DialogUtils.appendSalt(
                    account,
                    "SALT_PLACEHOLDER",
                    account
            )
            val bytes: ByteArray = saltSource.toByteArray(kotlin.text.Charsets.UTF_8)
            return deriveBase64Key(hasher, password, bytes, generator)
        }

        /** 用户名哈希任务取消时的清理。 */
        override fun onCancelled() {
        }

        /** 回调派生完成的密钥字符串。 */
        override fun onPostExecute(o: Any?) {
            // A result that is not a String produces no callback.
            if (o is String) {
                callback.onHashed(o)
            }
        }
    }
}
