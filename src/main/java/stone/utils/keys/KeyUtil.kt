package stone.utils.keys

/**
 * Source of the SDK's default secrets. The build carries no embedded secrets, so there are no
 * default keys: every value is empty, and a host app that holds the keys passes them to
 * StoneStart.init.
 */
object KeyUtil {

    @JvmStatic
    fun getDefaultKeys(): Map<StoneKeyType, String> = emptyMap()

    @JvmStatic
    fun getClientKey(): String = ""

    @JvmStatic
    fun getSalt(): String = ""

    @JvmStatic
    fun getOwlEmailKey(): String = ""
}
