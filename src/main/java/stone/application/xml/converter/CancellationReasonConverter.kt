package stone.application.xml.converter

import com.thoughtworks.xstream.converters.SingleValueConverter
import stone.application.enums.CancellationReasonEnum

/**
 * Writes a cancellation reason as its code ("4000", ...) and reads it back by code.
 */
class CancellationReasonConverter : SingleValueConverter {

    override fun canConvert(type: Class<*>?): Boolean = type == CancellationReasonEnum::class.java

    override fun toString(obj: Any?): String? = (obj as? CancellationReasonEnum)?.code

    override fun fromString(str: String?): Any = CancellationReasonEnum.getByCode(str?.trim() ?: "")
}
