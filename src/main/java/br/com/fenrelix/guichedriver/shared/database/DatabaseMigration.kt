/*
 * Upgrades an on-device Realm database one schema version at a time, from version 1 up to
 * CURRENT_DB_VERSION. Realm calls migrate with the file's stored version. The method then walks a
 * chain of if blocks, each matching one version: the block changes the dynamic schema and then
 * raises a local version counter so that the next block matches on the same call. Most blocks add
 * fields or classes and then run transform over every existing object of that class, giving old
 * rows a copied, generated, fixed or null starting value. Later blocks rely on classes that
 * earlier blocks create, so the blocks must stay in ascending order.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.AddOnTax
import br.com.fenrelix.guichedriver.model.AppSettings
import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.Icms
import br.com.fenrelix.guichedriver.model.LogBackData
import br.com.fenrelix.guichedriver.model.Passenger
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.Subsidiary
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TicketPriceInformation
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.model.bus.Seat
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.utils.LocatorGenerator
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.UUID

/**
 * Implements Realm's RealmMigration callback. It works only on the string-keyed DynamicRealm
 * schema, so it never touches the generated model classes; the model classes appear only as Kotlin
 * property references that supply class and field names.
 */
class DatabaseMigration : RealmMigration {

    companion object {
        /**
         * Highest version the chain can reach. The block for 21 moves a file to 22, so when a step
         * is added this value must rise with it and a new block for the previous value must be
         * added.
         */
        const val CURRENT_DB_VERSION: Long = 22L
    }

    /**
     * Gets its result purely through side effects on realm.schema and on the stored objects. A
     * file at version 19, for example, runs blocks 19, 20 and 21 in that order on one call,
     * because each block leaves oldVersion equal to the value the next block tests.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Shadows the read-only parameter with a mutable copy so that each block can increment it
        // and fall through to the next if.
        var oldVersion = oldVersion
        // Every block edits this one RealmSchema. Classes created in one block, such as Passenger
        // or AddOnTax, are fetched again by name in later blocks.
        val schema = realm.schema
        // Version 1 to 2: adds support contact fields, renames leg-stop ids on RoutePrice and
        // Ticket by copying their values into new fields, and drops the CompanySettings class.
        if (oldVersion == 1L) {

            // Subsidiary
            val subsidiarySchema = schema.get(Subsidiary::class.java.simpleName)!!
            // Both new String fields start out null on existing rows because no transform sets
            // them.
            subsidiarySchema
                    .addField(Subsidiary::sacPhone.name, String::class.java)
                    .addField(Subsidiary::sacPhoneHearingLoss.name, String::class.java)

            // RoutePrice
            val routePriceSchema = schema.get(RoutePrice::class.java.simpleName)!!
            // The new ids are added as primitive longs, then made nullable so they can hold
            // missing values like the boxed Long? properties the names point to.
            routePriceSchema
                    .addField(RoutePrice::legStopOriginTicketId.name, Long::class.javaPrimitiveType!!)
                    .setNullable(RoutePrice::legStopOriginTicketId.name, true)
                    .addField(RoutePrice::legStopDestinationTicketId.name, Long::class.javaPrimitiveType!!)
                    .setNullable(RoutePrice::legStopDestinationTicketId.name, true)
                    .transform { obj ->
                        obj[RoutePrice::legStopOriginTicketId.name] = obj.getLong("legStopOriginId")
                        // The old legStopOriginId and legStopDestinationId fields are read by
                        // literal name and are not removed, so after this step each RoutePrice row
                        // holds the same value under both the old and the new names.
                        obj[RoutePrice::legStopDestinationTicketId.name] = obj.getLong("legStopDestinationId")
                    }

            // Ticket
            val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
            // Same copy pattern as RoutePrice: originLegStopId and destinationLegStopId values
            // move into the new TicketId-suffixed fields on every existing ticket.
            ticketSchema
                    .addField(Ticket::originLegStopTicketId.name, Long::class.javaPrimitiveType!!)
                    .setNullable(Ticket::originLegStopTicketId.name, true)
                    .addField(Ticket::destinationLegStopTicketId.name, Long::class.javaPrimitiveType!!)
                    .setNullable(Ticket::destinationLegStopTicketId.name, true)
                    .transform { obj ->
                        obj[Ticket::originLegStopTicketId.name] = obj.getLong("originLegStopId")
                        // The copy must happen in the same block that adds the field. Leaving it
                        // out would leave every migrated ticket with a null destination id.
                        obj[Ticket::destinationLegStopTicketId.name] = obj.getLong("destinationLegStopId")
                    }

            // CompanySettings
            schema.remove("CompanySettings")

            // Moves the counter to 2 so the next block runs on the same migrate call.
            oldVersion++
        }

        // Version 2 to 3 changes data only: no fields are added, only existing bpeKey values are
        // rewritten.
        if (oldVersion == 2L) {
            // The !! means a missing Ticket class throws a NullPointerException and aborts the
            // migration rather than skipping the step.
            val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
            // Runs once per stored ticket. With no tickets the transform does nothing and the
            // version still advances.
            ticketSchema
                    .transform { obj ->
                        val bpeKey = obj.getString(Ticket::bpeKey.name)
                        // Skips null keys and keys that already carry the prefix, so a value is
                        // never prefixed twice: "123" becomes "BPe123", while "BPe123" stays as it
                        // is.
                        if (bpeKey != null && !bpeKey.startsWith("BPe")) {
                            // Writes the prefixed key back into the same field, in place.
                            obj[Ticket::bpeKey.name] = "BPe$bpeKey"
                        }
                    }
            // Moves the counter to 3.
            oldVersion++
        }

        // Version 3 to 4: adds a location opt-in setting and per-ticket GPS fields.
        if (oldVersion == 3L) {
            // AppSettings gains a required boolean, which every existing settings row sets to
            // false so location starts switched off after upgrade.
            val appSettingsSchema = schema.get(AppSettings::class.java.simpleName)!!
            // The primitive boolean is not made nullable, so the transform has to supply a
            // concrete value.
            appSettingsSchema.addField(AppSettings::locationEnabled.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[AppSettings::locationEnabled.name] = false
                    }

            // The three GPS fields are nullable because tickets sold before this version have no
            // position to record.
            val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
            ticketSchema
                    .addField(Ticket::latitude.name, Double::class.javaPrimitiveType!!)
                    .setNullable(Ticket::latitude.name, true)
                    .addField(Ticket::longitude.name, Double::class.javaPrimitiveType!!)
                    .setNullable(Ticket::longitude.name, true)
                    .addField(Ticket::gpsTimestamp.name, Long::class.javaPrimitiveType!!)
                    .setNullable(Ticket::gpsTimestamp.name, true)
                    .transform { obj ->
                        obj.setNull(Ticket::latitude.name)
                        // Longitude is nulled with latitude so the pair stays consistent on each
                        // ticket.
                        obj.setNull(Ticket::longitude.name)
                        // The GPS timestamp is nulled together with the coordinates it would
                        // describe.
                        obj.setNull(Ticket::gpsTimestamp.name)
                    }
            // Moves the counter to 4.
            oldVersion++
        }

        // Version 4 to 5: adds passenger lists to Travel and a quick-entry flag to Travel and
        // ServiceTravel.
        if (oldVersion == 4L) {

            // Travel
            val travelSchema = schema.get(Travel::class.java.simpleName)!!
            // removeField discards every stored closedTimestamp value; no other field receives a
            // copy of it.
            travelSchema
                    .addField(Travel::lastPassengersUpdatedMd5.name, String::class.java)
                    .addField(Travel::quickEntryEnabled.name, Boolean::class.javaPrimitiveType!!)
                    .removeField("closedTimestamp")
                    .addRealmListField(Travel::passengers.name, schema.create(Passenger::class.java.simpleName)
                            .addField(Passenger::id.name, Long::class.javaPrimitiveType!!, FieldAttribute.PRIMARY_KEY)
                            .setNullable(Passenger::id.name, true)
                            .addField(Passenger::name.name, String::class.java)
                            .addField(Passenger::document.name, String::class.java)
                            .addField(Passenger::code.name, String::class.java)
                            .addField(Passenger::origin.name, Long::class.javaPrimitiveType!!)
                            .setNullable(Passenger::origin.name, true)
                            .addField(Passenger::destination.name, Long::class.javaPrimitiveType!!)
                            .setNullable(Passenger::destination.name, true)
                            .addField(Passenger::boardingDateTimeString.name, String::class.java)
                            .addField(Passenger::quickEntry.name, String::class.java)
                            .addField(Passenger::whoBoardedId.name, Long::class.javaPrimitiveType!!)
                            .setNullable(Passenger::whoBoardedId.name, true)
                            .addField(Passenger::cancelled.name, Boolean::class.javaPrimitiveType!!)
                            .addField(Passenger::changed.name, Boolean::class.javaPrimitiveType!!)
                            .addField(Passenger::boarded.name, Boolean::class.javaPrimitiveType!!)
                            .addField(Passenger::transmittedBoarded.name, Boolean::class.javaPrimitiveType!!)
                    )


            // ServiceTravel
            val serviceTravelSchema = schema.get(ServiceTravel::class.java.simpleName)!!
            // Unlike Travel's required flag, ServiceTravel's quickEntryEnabled is nullable and is
            // set to null on each row, leaving the choice undecided for old services.
            serviceTravelSchema
                    .addField(ServiceTravel::quickEntryEnabled.name, Boolean::class.javaPrimitiveType!!)
                    .setNullable(ServiceTravel::quickEntryEnabled.name, true)
                    .transform { obj -> obj.setNull(ServiceTravel::quickEntryEnabled.name) }

            // Moves the counter to 5.
            oldVersion++
        }

        // Version 5 to 6 adds fiscal flags and ticket locators, but only when Travel lacks a
        // fiscal field.
        if (oldVersion == 5L) {
            val travelSchema = schema.get(Travel::class.java.simpleName)!!
            // If Travel already has a fiscal field, all three changes in this block are skipped,
            // including the locator and the CompanyData flag. The version still advances either
            // way.
            if (!travelSchema.hasField("fiscal")) {
                // Every existing Travel is marked fiscal = true.
                travelSchema
                        .addField(Travel::fiscal.name, Boolean::class.javaPrimitiveType!!)
                        .setNullable(Travel::fiscal.name, true)
                        .transform { obj -> obj[Travel::fiscal.name] = true }


                // Tickets gain a locator string, filled in for each existing ticket.
                val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
                ticketSchema
                        .addField(Ticket::locator.name, String::class.java)
                        .transform { obj ->
                            val locatorGenerator = LocatorGenerator()
                            obj[Ticket::locator.name] = locatorGenerator.generate()
                        }

                // CompanyData gets the same nullable fiscal flag, also set to true on every row.
                val companyDataSchema = schema.get(CompanyData::class.java.simpleName)!!
                companyDataSchema
                        .addField(CompanyData::fiscal.name, Boolean::class.javaPrimitiveType!!)
                        .setNullable(CompanyData::fiscal.name, true)
                        .transform { obj -> obj[CompanyData::fiscal.name] = true }
            }

            // Moves the counter to 6.
            oldVersion++
        }

        // Version 6 to 7: adds sync and print flags to tickets.
        if (oldVersion == 6L) {
            val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
            // Both flags are required booleans set to true, so tickets that existed before this
            // version count as already printed and eligible for sync.
            ticketSchema
                    .addField(Ticket::canSync.name, Boolean::class.javaPrimitiveType!!)
                    .addField(Ticket::printed.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[Ticket::canSync.name] = true
                        // printed = true keeps tickets sold before the upgrade from being treated
                        // as unprinted.
                        obj[Ticket::printed.name] = true
                    }
            // Moves the counter to 7.
            oldVersion++
        }

        // Version 7 to 8: adds a sync timestamp to Travel and a string primary key to RoutePrice.
        if (oldVersion == 7L) {
            // Each existing Travel starts its syncTimestamp at its own openedTimestamp value, read
            // by literal field name.
            val travelSchema = schema.get(Travel::class.java.simpleName)!!
            travelSchema
                    .addField(Travel::syncTimestamp.name, Long::class.javaPrimitiveType!!)
                    .setNullable(Travel::syncTimestamp.name, true)
                    .transform { obj ->
                        obj[Travel::syncTimestamp.name] = obj.getLong("openedTimestamp")
                    }

            // RoutePrice gains a string id and a temporaryId flag, and id then becomes the primary
            // key.
            val routeScheme = schema.get(RoutePrice::class.java.simpleName)!!
            // The order matters: the transform fills every row with a distinct random UUID before
            // addPrimaryKey runs. Realm refuses to add a primary key over duplicate values, which
            // the shared default value of a new field would give.
            routeScheme
                    .addField(RoutePrice::id.name, String::class.java)
                    .addField(RoutePrice::temporaryId.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[RoutePrice::id.name] = UUID.randomUUID().toString()
                        // temporaryId = true marks these ids as generated locally during migration
                        // on every existing price.
                        obj[RoutePrice::temporaryId.name] = true
                    }
                    .addPrimaryKey(RoutePrice::id.name)

            // Moves the counter to 8.
            oldVersion++
        }

        // Version 8 to 9: creates the Seat class and adds departure times and seat data to several
        // classes.
        if (oldVersion == 8L) {
            // Seat is created from literal field names rather than property references, has no
            // primary key, and makes all its numeric fields nullable.
            val seat = schema.create(Seat::class.java.simpleName)!!
            // serviceTravelId plus date appear to tie a seat row to a service on a given day; x
            // and y are the remaining nullable ints.
            seat.addField("serviceTravelId", Long::class.javaPrimitiveType!!)
                    .setNullable("serviceTravelId", true)
                    .addField("date", String::class.java)
                    .addField("floor", Int::class.javaPrimitiveType!!)
                    .setNullable("floor", true)
                    .addField("seatNumber", Int::class.javaPrimitiveType!!)
                    .setNullable("seatNumber", true)
                    .addField("x", Int::class.javaPrimitiveType!!)
                    .setNullable("x", true)
                    .addField("y", Int::class.javaPrimitiveType!!)
                    .setNullable("y", true)


            // Passenger rows gain departure, service and seat fields, all nulled on existing
            // passengers.
            val passengerScheme = schema.get(Passenger::class.java.simpleName)!!
            passengerScheme
                    .addField(Passenger::departureDateTime.name, String::class.java)
                    .addField(Passenger::serviceTravelId.name, Long::class.javaPrimitiveType!!)
                    .setNullable(Passenger::serviceTravelId.name, true)
                    .addField(Passenger::seatNumber.name, Int::class.javaPrimitiveType!!)
                    .setNullable(Passenger::seatNumber.name, true)
                    .transform { obj ->
                        obj.setNull(Passenger::departureDateTime.name)
                        // serviceTravelId is nulled because passengers stored before this version
                        // carry no service reference.
                        obj.setNull(Passenger::serviceTravelId.name)
                        // seatNumber is nulled as well, so migrated passengers have no seat
                        // assigned.
                        obj.setNull(Passenger::seatNumber.name)
                    }

            // Travel gets departureDateTimeString through a literal name, nulled on every row.
            val travelSchema = schema.get(Travel::class.java.simpleName)!!
            travelSchema
                    .addField("departureDateTimeString", String::class.java)
                    .transform { obj ->
                        obj.setNull("departureDateTimeString")
                    }

            // Ticket gets the same departure string field, nulled on every row.
            val ticketScheme = schema.get(Ticket::class.java.simpleName)!!
            ticketScheme.addField(Ticket::departureDateTimeString.name, String::class.java)
                    .transform { obj ->
                        obj.setNull(Ticket::departureDateTimeString.name)
                    }

            // enableMultipleTravels is set to true for each existing company row.
            val companyDataSchema = schema.get(CompanyData::class.java.simpleName)!!
            companyDataSchema
                    .addField(CompanyData::enableMultipleTravels.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[CompanyData::enableMultipleTravels.name] = true
                    }

            // Moves the counter to 9.
            oldVersion++
        }

        // Version 9 to 10: adds a retroactive-sale flag, an AddOnTax list on RoutePrice, and
        // otherTaxes on TicketPriceInformation.
        if (oldVersion == 9L) {
            // enableRetroactiveSale is set to true on every existing CompanyData row.
            val companyData = schema.get(CompanyData::class.java.simpleName)!!
            companyData
                    .addField(CompanyData::enableRetroactiveSale.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj -> obj[CompanyData::enableRetroactiveSale.name] = true }

            // The RoutePrice schema is fetched first, and AddOnTax is created next so it can serve
            // as the list element type.
            val routePrice = schema.get(RoutePrice::class.java.simpleName)!!
            // AddOnTax gets no primary key. Block 21 looks it up by name again to reuse it for
            // TravelPrice, so this class must exist before that block runs.
            val addOnTax = schema.create(AddOnTax::class.java.simpleName)!!
            // Existing route prices get an empty addOnTaxes list; no transform fills it.
            routePrice
                    .addRealmListField(RoutePrice::addOnTaxes.name, addOnTax.addField(AddOnTax::paymentTypeId.name, Long::class.javaPrimitiveType!!)
                            .setNullable(AddOnTax::paymentTypeId.name, true)
                            .addField(AddOnTax::otherTaxes.name, Double::class.javaPrimitiveType!!)
                            .setNullable(AddOnTax::otherTaxes.name, true)
                            .addField(AddOnTax::subtotal.name, Double::class.javaPrimitiveType!!)
                            .setNullable(AddOnTax::subtotal.name, true)
                            .addField(AddOnTax::total.name, Double::class.javaPrimitiveType!!)
                            .setNullable(AddOnTax::total.name, true))

            // TicketPriceInformation's otherTaxes is nullable, yet existing rows receive 0.0, not
            // null, so old price records add no extra tax.
            val ticketPriceInformation = schema.get(TicketPriceInformation::class.java.simpleName)!!
            // A transform sets 0.0 on each row right after the field is added.
            ticketPriceInformation.
                    addField(TicketPriceInformation::otherTaxes.name, Double::class.javaPrimitiveType!!)
                    .setNullable(TicketPriceInformation::otherTaxes.name, true)
                    .transform { obj -> obj[TicketPriceInformation::otherTaxes.name] = 0.0 }

            // Moves the counter to 10.
            oldVersion++
        }

        // Version 10 to 11: marks every existing RoutePrice as fromSync = false.
        if (oldVersion == 10L) {
            // The RoutePrice class was given its primary key in the version 7 step; this step only
            // adds a flag.
            val routePrice = schema.get(RoutePrice::class.java.simpleName)!!
            // fromSync = false is written on each stored price row.
            routePrice
                    .addField(RoutePrice::fromSync.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj -> obj[RoutePrice::fromSync.name] = false }

            // Moves the counter to 11.
            oldVersion++
        }

        // Version 11 to 12: adds a vehicle-info flag and creates the Vehicle class.
        if (oldVersion == 11L) {
            // enableVehicleInfo is set to false on every company row, so the feature starts
            // switched off.
            val companyData = schema.get(CompanyData::class.java.simpleName)!!
            companyData
                    .addField(CompanyData::enableVehicleInfo.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj -> obj[CompanyData::enableVehicleInfo.name] = false }

            // Vehicle uses a nullable long id, made the primary key only after all fields are
            // added. The new class has no rows, so there are no duplicates to block the key.
            schema.create(Vehicle::class.java.simpleName)
                    .addField("id", Long::class.javaPrimitiveType!!)
                    .setNullable("id", true)
                    .addField("value", String::class.java)
                    .addField("description", String::class.java)
                    .addPrimaryKey("id")

            // Moves the counter to 12.
            oldVersion++
        }

        // Version 12 to 13: adds enablePrintDriverCopy, false on every company row.
        if (oldVersion == 12L) {
            // Fetches CompanyData again, which earlier blocks have already extended.
            val companyData = schema.get(CompanyData::class.java.simpleName)!!
            // The new flag is required and set to false by the transform.
            companyData
                    .addField(CompanyData::enablePrintDriverCopy.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj -> obj[CompanyData::enablePrintDriverCopy.name] = false }

            // Moves the counter to 13.
            oldVersion++
        }

        // Version 13 to 14: adds ticket data to Passenger, an availability flag to TicketType, and
        // a legacy marker to Ticket.
        if (oldVersion == 13L) {
            // Passenger is fetched by name; it was created in the version 4 step.
            val passenger = schema.get(Passenger::class.java.simpleName)!!
            // javaObjectType adds boxed Long and Double fields, which Realm treats as nullable
            // without setNullable, so they start null. Only isMarked is a primitive, set to false.
            passenger
                    .addField("ticketTypeId", Long::class.javaObjectType)
                    .addField("numberFiscal", Long::class.javaObjectType)
                    .addField("ticketValue", Double::class.javaObjectType)
                    .addField("ticketType", String::class.java)
                    .addField("serieFiscal", String::class.java)
                    .addField("isMarked", Boolean::class.javaPrimitiveType!!)
                    .transform { obj -> obj["isMarked"] = false }

            // Every existing ticket type is made available = true.
            val ticketTypeSchema = schema.get(TicketType::class.java.simpleName)!!
            // The transform sets the new flag on each ticket type row.
            ticketTypeSchema
                    .addField(TicketType::available.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[TicketType::available.name] = true
                    }



            // soldInOlderVersion = true tags every ticket present at upgrade time; tickets created
            // afterwards get whatever value the app writes.
            val ticketSchema = schema.get(Ticket::class.java.simpleName)!!
            // The field name is a literal string, not a property reference.
            ticketSchema
                    .addField("soldInOlderVersion", Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj["soldInOlderVersion"] = true
                    }
            // Moves the counter to 14.
            oldVersion++
        }

        // Version 13 to 14's successor, 14 to 15: adds two strings to AppSettings and a
        // print-pending flag to Passenger.
        if (oldVersion == 14L) {
            // AppSettings gains usersLastUpdatedMd5 and hardwareActivationCode.
            val appSettingsSchema = schema.get(AppSettings::class.java.simpleName)!!
            // usersLastUpdatedMd5 gets no transform and starts null; hardwareActivationCode is set
            // to null explicitly.
            appSettingsSchema
                    .addField("usersLastUpdatedMd5", String::class.java)
                    .addField(AppSettings::hardwareActivationCode.name, String::class.java)
                    .transform { obj -> obj[AppSettings::hardwareActivationCode.name] = null }


            // Passenger gains printPending, false on every existing passenger.
            val passengerSchema = schema.get(Passenger::class.java.simpleName)!!
            // The transform writes false on each passenger row.
            passengerSchema
                    .addField(Passenger::printPending.name, Boolean::class.javaPrimitiveType!!)
                    .transform { obj ->
                        obj[Passenger::printPending.name] = false
                    }

            // Moves the counter to 15.
            oldVersion++
        }

        // Version 15 to 16: adds printReportWithOpenTravelEnable to User, false on every row.
        if (oldVersion == 15L) {
            // User is fetched by name; the !! aborts the migration if the class is absent.
            val userSchema = schema.get(User::class.java.simpleName)!!
            // The new flag is required and set per row by the transform.
            userSchema
                .addField(User::printReportWithOpenTravelEnable.name, Boolean::class.javaPrimitiveType!!)
                .transform { obj -> obj[User::printReportWithOpenTravelEnable.name] = false }

            // Moves the counter to 16.
            oldVersion++
        }

        // Version 16 to 17: adds a card-number prefix to CompanyData and a BatchTicket list to
        // Travel.
        if (oldVersion == 16L) {
            // customerCardNumberPrefix starts null on every company row.
            val companyData = schema.get(CompanyData::class.java.simpleName)!!
            // The transform sets the prefix explicitly to null.
            companyData
                    .addField(CompanyData::customerCardNumberPrefix.name, String::class.java)
                    .transform { obj -> obj[CompanyData::customerCardNumberPrefix.name] = null }

            // Travel is fetched before BatchTicket is created so the new class can be attached as
            // a list field.
            val travel = schema.get(Travel::class.java.simpleName)!!

            // BatchTicket is created with a nullable long primary key named by literal string, and
            // its builder chain is passed straight into addRealmListField.
            val batchTicket = schema.create(BatchTicket::class.java.simpleName)!!
            // Existing travels get an empty batchTickets list.
            travel.addRealmListField(
                Travel::batchTickets.name, batchTicket.addField("id", Long::class.javaPrimitiveType!!, FieldAttribute.PRIMARY_KEY)
                .setNullable("id", true)
                .addField("busLineId", Long::class.javaPrimitiveType!!)
                .setNullable("busLineId", true)
                .addField("originLegStopId", Long::class.javaPrimitiveType!!)
                .setNullable("originLegStopId", true)
                .addField("destinationLegStopId", Long::class.javaPrimitiveType!!)
                .setNullable("destinationLegStopId", true)
                .addField("locator", String::class.java)
                .addField("expirationDateTimeString", String::class.java)
                .addField("customerCardNumber", String::class.java)
                .addField("customerName", String::class.java)
                .addField("customerDocumentType", String::class.java)
                .addField("customerDocument", String::class.java)
                .addField("customerBpeLink", String::class.java)
                .addField("status", String::class.java)
                .addField("whoBoardedId", Long::class.javaPrimitiveType!!)
                .setNullable("whoBoardedId", true)
                .addField("boardedDateTimeString", String::class.java)
                .addField("isBoarded", Boolean::class.javaPrimitiveType!!)
                .transform {
                    // isBoarded is set to false by a transform on the BatchTicket schema.
                    it["isBoarded"] = false
                }
                .addField("isTransmitted", Boolean::class.javaPrimitiveType!!)
                .transform {
                // isTransmitted is set to false the same way, right after its field is added.
                it["isTransmitted"] = false
            })

            // Moves the counter to 17.
            oldVersion++
        }

        // Version 17 to 18: creates TrackingData, adds inactiveId to BatchTicket, and adds driver
        // and vehicle ids to Travel.
        if (oldVersion == 17L) {
            // TrackingData uses a non-nullable string primary key, while most of its numeric
            // fields are nullable.
            val trackingData = schema.create(TrackingData::class.java.simpleName)!!
            // The UUID transform is chained right after the key is added, so any row the class
            // holds would receive a distinct key.
            trackingData
                .addField(TrackingData::id.name, String::class.java, FieldAttribute.PRIMARY_KEY)
                .setNullable(TrackingData::id.name, false)
                .transform { it[TrackingData::id.name] = UUID.randomUUID().toString() }
                .addField(TrackingData::sellerId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::sellerId.name, true)
                .addField(TrackingData::serviceTravelId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::serviceTravelId.name, true)
                .addField(TrackingData::travelDate.name, String::class.java)
                .addField(TrackingData::latitude.name, Double::class.javaPrimitiveType!!)
                .setNullable(TrackingData::latitude.name, true)
                .addField(TrackingData::longitude.name, Double::class.javaPrimitiveType!!)
                .setNullable(TrackingData::longitude.name, true)
                .addField(TrackingData::gpsTimestamp.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::gpsTimestamp.name, true)
                .addField(TrackingData::deviceTimestamp.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::deviceTimestamp.name, true)
                .addField(TrackingData::userId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::userId.name, true)
                .addField(TrackingData::vehicleId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::vehicleId.name, true)
                .addField(TrackingData::typeCode.name, Int::class.javaPrimitiveType!!)
                .addField(TrackingData::pdop.name, Double::class.javaPrimitiveType!!)
                .setNullable(TrackingData::pdop.name, true)
                .addField(TrackingData::velocity.name, Double::class.javaPrimitiveType!!)
                .setNullable(TrackingData::velocity.name, true)
                .addField(TrackingData::stopType.name, Int::class.javaPrimitiveType!!)
                .setNullable(TrackingData::stopType.name, true)
                .addField(TrackingData::isTransmitted.name, Boolean::class.javaPrimitiveType!!)

            // BatchTicket was created in the previous block; inactiveId is a boxed Long and so
            // starts null.
            val batchTicketSchema = schema.get(BatchTicket::class.java.simpleName)!!
            // addField returns the schema, but the result is not needed here.
            batchTicketSchema.addField("inactiveId", Long::class.javaObjectType)


            // Travel gains nullable driverId and vehicleId, nulled on every existing travel.
            val travelSchema = schema.get(Travel::class.java.simpleName)!!
            // Both ids are added as primitive longs and then made nullable.
            travelSchema
                .addField(Travel::driverId.name, Long::class.javaPrimitiveType!!)
                .setNullable(Travel::driverId.name, true)
                .addField(Travel::vehicleId.name, Long::class.javaPrimitiveType!!)
                .setNullable(Travel::vehicleId.name, true)
                .transform { obj ->
                    obj.setNull(Travel::driverId.name)
                    // vehicleId is nulled along with driverId because no assignment is known for
                    // old travels.
                    obj.setNull(Travel::vehicleId.name)
                }
            // Moves the counter to 18.
            oldVersion++
        }

        // Version 18 to 19: adds mandatoryGeolocation, false on every company row.
        if (oldVersion == 18L) {
            // CompanyData is fetched again by name.
            val companyData = schema.get(CompanyData::class.java.simpleName)!!
            // The transform leaves geolocation optional for existing companies.
            companyData
                .addField(CompanyData::mandatoryGeolocation.name, Boolean::class.javaPrimitiveType!!)
                .transform { obj -> obj[CompanyData::mandatoryGeolocation.name] = false }

            // Moves the counter to 19.
            oldVersion++
        }
        // Version 19 to 20: adds leg-stop ids to TrackingData and a print-cover counter to Ticket.
        if (oldVersion == 19L) {

            // TrackingData must already exist here; it is created in the version 17 step.
            val trackingData = schema.get(TrackingData::class.java.simpleName)!!
            // The three leg-stop ids are nullable longs, nulled on every tracking row.
            trackingData
                .addField(TrackingData::originLegStopId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::originLegStopId.name, true)
                .addField(TrackingData::destinationLegStopId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::destinationLegStopId.name, true)
                .addField(TrackingData::selectedLegStopId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TrackingData::selectedLegStopId.name, true)
                .transform { obj ->
                    obj.setNull(TrackingData::originLegStopId.name)
                    // destinationLegStopId is nulled alongside the origin id.
                    obj.setNull(TrackingData::destinationLegStopId.name)
                    // selectedLegStopId is nulled as well, so old tracking rows reference no stop.
                    obj.setNull(TrackingData::selectedLegStopId.name)
                }

            // Ticket gains printCoverOpenCount, a nullable int.
            val ticket = schema.get(Ticket::class.java.simpleName)!!
            // Existing tickets get null, not 0, for the counter.
            ticket
                .addField(Ticket::printCoverOpenCount.name, Int::class.javaPrimitiveType!!)
                .setNullable(Ticket::printCoverOpenCount.name, true)
                .transform { obj -> obj.setNull(Ticket::printCoverOpenCount.name) }

            // Moves the counter to 20.
            oldVersion++
        }

        // Version 20 to 21: creates LogBackData with a nullable long primary key and a sendFile
        // flag.
        if (oldVersion == 20L) {
            // The new class starts with no rows.
            val logBackData = schema.create(LogBackData::class.java.simpleName)!!
            // The sendFile transform sets false on any row the class holds.
            logBackData
                .addField(LogBackData::id.name, Long::class.javaPrimitiveType!!, FieldAttribute.PRIMARY_KEY)
                .setNullable(LogBackData::id.name, true)
                .addField(LogBackData::sendFile.name, Boolean::class.javaPrimitiveType!!)
                .transform { obj -> obj[LogBackData::sendFile.name] = false }

            // Moves the counter to 21.
            oldVersion++
        }

        // Version 21 to 22: creates TravelPrice, links it to Icms and AddOnTax, adds a prices list
        // to Travel, and adds boardingTime to Passenger.
        if (oldVersion == 21L) {
            // Travel is fetched first so the new TravelPrice class can be attached to it at the
            // end of the block.
            val travel = schema.get(Travel::class.java.simpleName)!!
            // TravelPrice is built with string travelId and id fields and no primary key. Its
            // leg-stop, price and flag fields are nullable primitives.
            val travelPrice = schema.create(TravelPrice::class.java.simpleName)!!
                .addField(TravelPrice::travelId.name, String::class.java)
                .addField(TravelPrice::id.name, String::class.java)
                .addField(TravelPrice::legStopOriginId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::legStopOriginId.name, true)
                .addField(TravelPrice::legStopDestinationId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::legStopDestinationId.name, true)
                .addField(TravelPrice::legStopOriginTicketId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::legStopOriginTicketId.name, true)
                .addField(TravelPrice::legStopDestinationTicketId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::legStopDestinationTicketId.name, true)
                .addField(TravelPrice::ticketTypeId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::ticketTypeId.name, true)
                .addField(TravelPrice::seatTypeId.name, Long::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::seatTypeId.name, true)
                .addField(TravelPrice::isNominalSale.name, Boolean::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::isNominalSale.name, true)
                .addField(TravelPrice::base.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::base.name, true)
                .addField(TravelPrice::tax.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::tax.name, true)
                .addField(TravelPrice::boardTax.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::boardTax.name, true)
                .addField(TravelPrice::toll.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::toll.name, true)
                .addField(TravelPrice::discount.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::discount.name, true)
                .addField(TravelPrice::discountDescription.name, String::class.java)
                .addField(TravelPrice::bpeDiscountType.name, String::class.java)
                .addField(TravelPrice::insurance.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::insurance.name, true)
                .addField(TravelPrice::ferry.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::ferry.name, true)
                .addField(TravelPrice::subtotal.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::subtotal.name, true)
                .addField(TravelPrice::total.name, Double::class.javaPrimitiveType!!)
                .setNullable(TravelPrice::total.name, true)

            // Icms must already exist in the schema, or the !! aborts the migration.
            val idcms = schema.get(Icms::class.java.simpleName)!!
            // Each TravelPrice gets a single icms link, then temporaryId and fromSync flags that
            // start false.
            travelPrice
                .addRealmObjectField(TravelPrice::icms.name, idcms)
                .addField(TravelPrice::temporaryId.name, Boolean::class.javaPrimitiveType!!)
                .transform { obj ->
                    obj[TravelPrice::temporaryId.name] = false
                }
                .addField(TravelPrice::fromSync.name, Boolean::class.javaPrimitiveType!!)
                .transform { obj ->
                    obj[TravelPrice::fromSync.name] = false
                }

            // The addOnTaxes list reuses the AddOnTax class from the version 9 step, looked up
            // with the index operator, and the result becomes the element type of Travel.prices.
            travel
                .addRealmListField(
                    Travel::prices.name,
                    travelPrice.addRealmListField(
                        TravelPrice::addOnTaxes.name,
                        schema[AddOnTax::class.java.simpleName]!!
                    )
                )


            // Passenger is fetched again for its last field.
            val passenger = schema.get(Passenger::class.java.simpleName)!!

            // boardingTime is a String field with no transform, so existing passengers start with
            // null.
            passenger.addField("boardingTime", String::class.java)

        }
    }
}
