/*
 * Finds a user by id and replaces the entire stored user set by clearing all User rows before
 * saving the new list.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.User

import io.realm.Realm

class UserRepository(realm: Realm = Realm.getDefaultInstance()) : RealmRepository<User>(realm) {

    fun findById(id: Long): User? =
        realm.where(User::class.java).equalTo("id", id).findFirst()

    fun updateUsers(users: List<User>) {
        deleteAll(User::class.java)
        saveAll(users)
    }
}
