/*
 * Turns each edit of the login account field into a background suggestion search. afterTextChanged
 * reads the field, cancels the previous search job stored on the activity, creates a new one and
 * launches SuggestAccountTask with the keyword. The task fills the activity's pendingList off the
 * main thread, and onPostExecute copies that list into suggestList and refreshes the suggestion
 * adapter. Because every keystroke cancels the prior job, the list is meant to reflect only the
 * latest keyword.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.gardatix.dho.mbr.activity.LoginActivity
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 监听登录页账号输入框的变化，异步计算账号匹配建议。
 */
class AccountSearchWatcher(
    val ignoreChanges: Boolean,
    val activity: LoginActivity
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        s.toString()

        val loginActivity: LoginActivity = activity
        val editReset: Boolean = loginActivity.suggestionHidden
        // Edits made while this watcher is flagged to ignore changes, or while the activity is
        // resetting the sign-in field, start no search.
        if (ignoreChanges || editReset) return

        val binding: ActivityLoginBinding = loginActivity.binding as ActivityLoginBinding
        val inputs = binding.inputs
        val accountInput = inputs.accountInput
        val keyword: String = DialogUtils.readText(accountInput)

        val pendingTask = loginActivity.rootJobNode
        // Cancelling the old job before replacing pendingTask keeps an older, slower search from
        // overwriting the suggestions for newer text.
        if (pendingTask != null) {
            pendingTask.cancel(null)
        }
        // A child of the lifecycle's job, so the search still ends when the activity is destroyed.
        loginActivity.rootJobNode = Job(loginActivity.lifecycleScope.coroutineContext[Job])

        val scope: LifecycleCoroutineScope? = loginActivity.lifecycleScope
        val job = loginActivity.rootJobNode
        val task = SuggestAccountTask(loginActivity)
        val params: Array<Any?> = arrayOf<Any?>(keyword)

        var context: CoroutineContext = Dispatchers.Default
        // The keyword travels as the first element of this array, which doInBackground reads back
        // as params[0].
        val paramsCopy: Array<out Any?> = params.copyOf(params.size)
        // Adding the job to the context is what lets the cancel on the next keystroke reach this
        // launch.
        if (job != null) context = context.plus(job)
        // Without a lifecycle scope the task runs in ScopeHolder with the fallback context plus
        // the job; otherwise it is launched in the activity's lifecycle scope with only the job
        // added.
        if (scope == null) {
            val runner = OneTaskRunner(task, paramsCopy, null)
            ScopeHolder.launch(context, block = runner)
        } else {
            scope.launch(job ?: EmptyCoroutineContext, block = OneTaskRunnerAlt(task, paramsCopy, null))
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * 后台按空格分词匹配账号记录，生成候选列表。
     */
    private class SuggestAccountTask(private val activity: LoginActivity) : TaskLauncher.TaskCallback {

        override fun doInBackground(vararg params: Any?): Any {
            val query: String = params[0] as String
            @Suppress("UNCHECKED_CAST")
            val accounts: MutableList<AccountRecord> = activity.savedAccounts as MutableList<AccountRecord>
            @Suppress("UNCHECKED_CAST")
            val matches: MutableList<AccountRecord> = activity.extraAccounts as MutableList<AccountRecord>
            matches.clear()

            // An empty query suggests every stored account.
            if (query.length == 0) {
                matches.addAll(accounts)
                return query
            }

            val keywords: List<String> = StringUtils.split(query, *arrayOf<String>(" "))
            val size: Int = accounts.size

            // An account is added when any one space-separated keyword occurs in its trimmed
            // displayAccount; e.g. the query "ab x" matches "MyAb01" through "ab". The contains
            // check and the break keep an account from being added twice.
            for (i in 0 until size) {
                val account: AccountRecord = accounts[i]

                for (j in 0 until keywords.size) {
                    if (matches.contains(account)) continue

                    val content: String = StringUtils.trim(account.displayAccount).toString()
                    val keyword: String = keywords[j]

                    // 忽略大小写与重音符号进行包含匹配
                    val locale: Locale = Locale.ROOT
                    // Locale.ROOT keeps the uppercasing independent of the device language, and a
                    // null from removeAccents on either side counts as no match.
                    val upperKeyword: String = keyword.uppercase(locale)
                    val normalizedKeyword: String? = TextUtils2.removeAccents(upperKeyword)
                    var matched: Boolean = false
                    if (normalizedKeyword != null) {
                        val upperContent: String = content.uppercase(locale)
                        val normalizedContent: String? = TextUtils2.removeAccents(upperContent)
                        val found: Boolean? =
                            if (normalizedContent != null) StringUtils.contains(normalizedContent, normalizedKeyword) else null
                        matched = found ?: false
                    }

                    if (matched) {
                        matches.add(account)
                        break
                    }
                }
            }

            return query
        }

        override fun onCancelled() {
        }

        override fun onPostExecute(result: Any?) {
            // Results are dropped when the activity is finishing or a sign-in reset began while
            // the search was running.
            if (activity.isFinishing) return

            @Suppress("UNCHECKED_CAST")
            val list = activity.suggestedAccounts as MutableList<AccountRecord>
            if (activity.suggestionHidden) return

            val binding: ActivityLoginBinding = activity.binding as ActivityLoginBinding
            val container = binding.inputs.suggestContainer
            // The suggestion container is only changed when it is currently hidden.
            if (container.visibility != View.VISIBLE) container.visibility = View.VISIBLE

            // suggestList is replaced wholesale from pendingList, which the background step
            // filled; the returned query is not used here.
            list.clear()
            @Suppress("UNCHECKED_CAST")
            list.addAll(activity.extraAccounts as MutableList<AccountRecord>)
            activity.suggestAccountAdapter.notifyDataSetChanged()
        }
    }
}
