/*
 * Runs in the background to turn an old and a new password into two Base64 keys, using one PBKDF2
 * generator and a shared salt, and then hands the pair to a ChangePasswordCallback.
 */
package unnamed

import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator

internal class KeyDerivationTask(
    val password: String,
    val passwordHasher: PasswordHasher,
    val oldPassword: String,
    val newPassword: String,
    val callback: ChangePasswordCallback
) : TaskLauncher.TaskCallback {
    override fun onCancelled() {}

    override fun doInBackground(vararg params: Any?): Any? {
        // Slot 0 holds the old password's key and slot 1 the new one's, and onPostExecute reads
        // them in that order.
        val outputs = arrayOfNulls<String>(2)
        val generator: PKCS5S2ParametersGenerator = PasswordHasher.pbkdf2Generator
        // The salt wraps a fixed value with the password on both sides
        val salt = (password + "SALT_PLACEHOLDER" + password).toByteArray()

        outputs[0] =
            PasswordHasher.deriveBase64Key(passwordHasher, this@KeyDerivationTask.oldPassword, salt, generator)
        outputs[1] =
            PasswordHasher.deriveBase64Key(passwordHasher, this@KeyDerivationTask.newPassword, salt, generator)

        return outputs
    }

    override fun onPostExecute(result: Any?) {
        if (result is Array<*>) {
            callback.onHashedPair(result[0] as String, result[1] as String)
        }
    }
}
