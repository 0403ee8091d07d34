/*
 * Builds a fresh Bootloader on each lookup, with four boot steps whose dependencies come from the
 * container.
 */
package stone.di

import org.koin.dsl.module
import stone.application.bootloader.Bootloader
import stone.application.bootloader.steps.StepDataContainerInit
import stone.application.bootloader.steps.StepPALInit
import stone.application.bootloader.steps.StepPopulateSessionApplication
import stone.application.bootloader.steps.StepSecurityWrapperInit
import stone.cache.ApplicationCache

val bootloaderModule = module {
    factory {
        // Decrypted once per lookup and shared by the data-container and session steps, so both
        // get the same merchant data.
        val merchantMainBundleTxt = get<ApplicationCache>().decryptFileJSON("merchant_info.txt")

        // Steps are registered in this order, with the Context-based steps after the two that use
        // the merchant data.
        Bootloader
            .builder()
            .registerBootSteps(
                StepDataContainerInit(
                    applicationCache = get(),
                    merchantDataSource = get(),
                    userModelList = merchantMainBundleTxt
                ),
                StepPopulateSessionApplication(userModelList = merchantMainBundleTxt),
                StepPALInit(context = get()),
                StepSecurityWrapperInit(
                    context = get()
                )
            )
            .build()
    }
}
