// Stand-in for the push SDK's TagAliasCallback: told the result of an alias/tag change.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
