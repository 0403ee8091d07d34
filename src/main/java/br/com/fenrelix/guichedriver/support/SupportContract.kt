/*
 * Contract between the support screen and its presenter. The presenter drives the loading state
 * and reports either a zip file to share or an error.
 */
package br.com.fenrelix.guichedriver.support

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView
import java.io.File

interface SupportContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showSendAttachments(supportFile: File)

        fun showSupportError()

    }

    interface Presenter {

        fun initialize()

        fun sendSupportData()

    }

}
