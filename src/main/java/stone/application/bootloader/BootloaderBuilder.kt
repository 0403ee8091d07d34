/*
 * Collects boot steps through registerBootSteps, then build wraps them in a Bootloader, passing
 * the step count and a BootloaderFacade over the same steps.
 */
package stone.application.bootloader

import stone.facade.bootloader.BootloaderFacade
import stone.facade.bootloader.SDKBootloader

class BootloaderBuilder : Steps.RegisterBootSteps, Steps.Builder {

    private lateinit var bootloaderFacade: BootloaderFacade
    private lateinit var bootSteps: List<SDKBootloader.Step>

    override fun registerBootSteps(vararg steps: SDKBootloader.Step): Steps.Builder {
        this.bootSteps = steps.toList()
        this.bootloaderFacade = BootloaderFacade(steps.toList())
        return this
    }

    /**
     * Must be called after registerBootSteps, or reading the unset lateinit fields throws.
     */
    override fun build(): Bootloader {
        return Bootloader(bootSteps.size, bootloaderFacade)
    }

}
