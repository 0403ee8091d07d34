package stone.converter

import stone.logger.LoggerEventParamsEnum
import stone.user.UserModel

/**
 * Turns the activated merchants into log details: their Stone codes joined with "_".
 */
object LoggerUserModelConverter {

    @JvmStatic
    fun from(userModels: List<UserModel>?): Map<String, String> =
        mapOf(LoggerEventParamsEnum.STONE_CODE.name to (userModels ?: emptyList()).mapNotNull { it.stoneCode }.joinToString("_"))
}
