/*
 * Checks whether the local SDK version meets the recommended and required versions from a remote
 * repository, and uses a cache so the remote check runs only after a set time has passed.
 * Construction does all the work. `init` reads the cached timestamp and either queries the
 * repository and caches both versions with a success flag, or reloads both versions from the
 * cache. After that, the two boolean checks parse the local and target strings into `Version`
 * objects and compare them part by part, and the message builders embed all three versions.
 */
package stone.utils

import stone.repository.remote.version.RemoteVersionRepository
import stone.user.UserModel
import stone.utils.CacheHelper.Companion.KEY_RECOMMENDED_VERSION
import stone.utils.CacheHelper.Companion.KEY_REQUEST_SUCCEEDED
import stone.utils.CacheHelper.Companion.KEY_REQUIRED_VERSION
import stone.utils.CacheHelper.Companion.KEY_TIMESTAMP

class VersionHelper(
        private val userModel: UserModel,
        private val localVersion: String,
        private val cacheHelper: CacheHelperContract,
        private val remoteVersionRepository: RemoteVersionRepository
) {

    /**
     * These are in seconds because the cached timestamp is stored as epoch milliseconds divided by
     * 1000.
     */
    private val DAY_IN_SECONDS = 86400
    private val HALF_DAY_IN_SECONDS = 43200

    /**
     * Both paths of `init` assign this, so it can be read once the constructor returns.
     */
    lateinit var recommendedVersion: String
        private set
    lateinit var requiredVersion: String
        private set

    init {
        if (sessionIsExpired()) {
            getVersionsOnPDM()
            // These writes run only after `getVersionsOnPDM` returns, but the timestamp is saved
            // before the request. So if the request throws, the next attempt is still pushed back
            // by the new timestamp.
            cacheHelper.save(KEY_REQUEST_SUCCEEDED, true)
            cacheHelper.save(KEY_RECOMMENDED_VERSION, recommendedVersion)
            cacheHelper.save(KEY_REQUIRED_VERSION, requiredVersion)
        } else {
            recommendedVersion = cacheHelper.readString(KEY_RECOMMENDED_VERSION)
            requiredVersion = cacheHelper.readString(KEY_REQUIRED_VERSION)
        }
    }

    fun isRecommendedVersion(): Boolean {
        return isVersionUpdated(recommendedVersion)
    }

    fun isRequiredVersion(): Boolean {
        return isVersionUpdated(requiredVersion)
    }

    // Expires after a day, or after half a day when the last request failed
    private fun sessionIsExpired(): Boolean {
        // For example, with 1000 stored, a time of 87401 is expired (87401 > 1000 + 86400). With
        // the success flag false, 44201 is already expired (44201 > 1000 + 43200).
        val sessionTimeStamp = cacheHelper.readLong(KEY_TIMESTAMP)
        val currentTimeStamp = System.currentTimeMillis() / 1000

        return when {
            currentTimeStamp > sessionTimeStamp + DAY_IN_SECONDS -> true
            // This branch is only reached within a day of the stored timestamp.
            !cacheHelper.readBoolean(KEY_REQUEST_SUCCEEDED) -> currentTimeStamp > sessionTimeStamp + HALF_DAY_IN_SECONDS
            else -> false
        }
    }

    private fun getVersionsOnPDM() {
        saveRequestTimestamp()

        val verification = remoteVersionRepository.checkCurrentVersion(
                softwareVersion = localVersion,
                softwareName = "Mobile",
                stoneCode = userModel.stoneCode,
                softwareUnit = "Mobile"
        )

        requiredVersion = verification.requiredVersion
        recommendedVersion = verification.recommendedVersion
    }

    private fun saveRequestTimestamp() {
        cacheHelper.save(KEY_TIMESTAMP, System.currentTimeMillis() / 1000)
    }

    /**
     * Returns true when the local version is at or above the target. For 2.3.0 against 2.2.9,
     * major ties and minor 3 > 2, so it is true. For 2.2.1 against 2.2.3, the patch comparison 1
     * >= 3 fails, so it is false. `preRelease` is never compared.
     */
    private fun isVersionUpdated(compareVersion: String): Boolean {
        val currentVersion = versionParse(localVersion)
        val compareDateVersion = versionParse(compareVersion)

        return when {
            (currentVersion.major > compareDateVersion.major) -> true
            (currentVersion.major >= compareDateVersion.major) && (currentVersion.minor > compareDateVersion.minor) -> true
            (currentVersion.major >= compareDateVersion.major) && (currentVersion.minor >= compareDateVersion.minor) && (currentVersion.patch >= compareDateVersion.patch) -> true
            else -> false
        }
    }

    /**
     * Parts that are missing stay 0, so "3.1" parses as 3.1.0.
     */
    private fun versionParse(version: String): Version {
        val parsedVersion = Version()

        when {
            // For "1.4.2-beta", the core "1.4.2" supplies the numbers and "beta" becomes
            // `preRelease`. In this branch the core must have three numeric parts, or indexing or
            // `toInt` throws.
            version.contains("-") -> {
                val list: List<String> = version.split("-").first().split(".")
                parsedVersion.preRelease = version.split("-").last()
                parsedVersion.major = list[0].toInt()
                parsedVersion.minor = list[1].toInt()
                parsedVersion.patch = list[2].toInt()
            }
            version.contains(".") -> {
                val list: List<String> = version.split(".")

                when {
                    list.size >= 3 -> {
                        parsedVersion.major = list[0].toInt()
                        parsedVersion.minor = list[1].toInt()
                        parsedVersion.patch = list[2].toInt()
                    }
                    list.size == 2 -> {
                        parsedVersion.major = list[0].toInt()
                        parsedVersion.minor = list[1].toInt()
                    }
                    list.size == 1 -> parsedVersion.major = list[0].toInt()
                }
            }
            else -> parsedVersion.major = version.toIntOrNull() ?: 0
        }

        return parsedVersion
    }

    public fun getOutdatedErrorMessage(): String {
        return "Your SDK version is below the minimum required, update to the newest available." +
                "\nYour version: $localVersion" +
                "\nRequired : $requiredVersion" +
                "\nRecommended : $recommendedVersion"
    }

    public fun getOutdatedWarningMessage(): String {
        return "Your SDK is outdated, there is a new version available." +
                "\nYour version: $localVersion" +
                "\nRequired : $requiredVersion" +
                "\nRecommended : $recommendedVersion"
    }

    /**
     * A mutable holder whose fields default to zero, filled in field by field by `versionParse`.
     */
    class Version {
        var major: Int = 0
        var minor: Int = 0
        var patch: Int = 0
        var preRelease: String? = null
    }
}
