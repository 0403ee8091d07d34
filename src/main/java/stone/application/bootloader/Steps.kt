package stone.application.bootloader

import stone.facade.bootloader.SDKBootloader

/**
 * The two stages of building a [Bootloader]: register the steps, then build.
 */
interface Steps {

    interface RegisterBootSteps {
        fun registerBootSteps(vararg steps: SDKBootloader.Step): Builder
    }

    interface Builder {
        fun build(): Bootloader
    }
}
