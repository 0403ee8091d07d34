/*
 * Binds the generic Realm repository to RoutePrice, adding no methods of its own.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.RoutePrice
import io.realm.Realm

class RoutePriceRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<RoutePrice>(realm)
