/*
 * Loads project lists through injected use cases and sorts them with MiddlePageProjectComparator
 * on a computation thread. The sorted lists are posted to LiveData on the main thread. Each
 * successful list load also replaces the whole local MiddlePageProject table, and search queries
 * that table. So search only sees whatever the most recent task or module load saved.
 */
package com.braberel.manager.ui.middlepage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.braberel.manager.core.db.AppDatabase
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject_Table
import com.braberel.manager.ui.middlepage.usecase.GetProjectByLocation
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForModule
import com.braberel.manager.ui.middlepage.usecase.GetProjectsForTask
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MiddlePageViewModel : BaseViewModel {

    private val getProjectsForTask: GetProjectsForTask
    private val getProjectsForModule: GetProjectsForModule
    private val getProjectByLocation: GetProjectByLocation

    /**
     * Kept private and exposed through the no-argument getters below, while projectsForModule is
     * public directly.
     */
    private val projectsForTask = MutableLiveData<List<MiddlePageProject>>()
    val projectsForModule = MutableLiveData<List<MiddlePageProject>>()
    private val searchResult = MutableLiveData<List<MiddlePageProject>>()
    private val projectByLocation = MutableLiveData<MiddlePageProject>()

    @Inject
    constructor(getProjectsForTask: GetProjectsForTask, getProjectsForModule: GetProjectsForModule,
                getProjectByLocation: GetProjectByLocation) : super() {
        this.getProjectsForTask = getProjectsForTask
        this.getProjectsForModule = getProjectsForModule
        this.getProjectByLocation = getProjectByLocation
    }

    /**
     * This no-argument overload only returns the LiveData. The overload taking a type starts a
     * load.
     */
    fun getProjectsForTask(): MutableLiveData<List<MiddlePageProject>> {
        return projectsForTask
    }

    fun getSearchResult(): MutableLiveData<List<MiddlePageProject>> {
        return searchResult
    }

    fun getProjectByLocation(): MutableLiveData<MiddlePageProject> {
        return projectByLocation
    }

    /**
     * A success both publishes the sorted list and overwrites the local cache with it. Failures
     * are routed to handleError().
     */
    fun getProjectsForTask(type: String) {
        getProjectsForTask.execute(GetProjectsForTask.Params(type))
                .compose(transformer())
                .subscribe({
                    projectsForTask.value = it
                    saveProjects(it)
                }, handleError())
    }

    // Replaces the cached projects with the freshly loaded ones
    private fun saveProjects(projects: List<MiddlePageProject>) {
        // The delete and the bulk insert run inside one asynchronous DBFlow transaction. Because
        // the delete clears every row, an empty list leaves the table empty.
        FlowManager.getDatabase(AppDatabase::class.java)
                .beginTransactionAsync {
                    SQLite.delete(MiddlePageProject::class.java).execute(it)
                    FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(MiddlePageProject::class.java))
                            .addAll(projects)
                            .build()
                            .execute(it)
                }
                .execute()
    }

    /**
     * The groupBy and re-flattening do not decide the final order. Only toSortedList with the
     * comparator does. toSortedList waits for upstream completion, so if a use case emits several
     * lists, they are merged into one sorted list emitted once. Switching back to mainThread lets
     * subscribers set LiveData values directly.
     */
    private fun transformer(): ObservableTransformer<List<MiddlePageProject>, List<MiddlePageProject>> {
        return ObservableTransformer { observable: Observable<List<MiddlePageProject>> ->
            observable.observeOn(Schedulers.computation())
                    .flatMap { Observable.fromIterable(it) }
                    .groupBy { it.regionName }
                    .flatMap { it.toList().toObservable() }
                    .flatMap { Observable.fromIterable(it) }
                    .toSortedList(MiddlePageProjectComparator())
                    .toObservable()
                    .observeOn(mainThread)
        }
    }

    /**
     * The keyword is wrapped as "%keyword%" in a LIKE filter on communityName. An empty keyword
     * therefore matches every cached row, and % or _ inside the keyword act as wildcards. Results
     * come in table order, not through the comparator.
     */
    fun search(keyword: String) {
        (select from MiddlePageProject::class where MiddlePageProject_Table.communityName.like("%$keyword%"))
                .async()
                .queryListResultCallback { _, result ->
                    searchResult.value = result
                }
                .execute()
    }

    /**
     * The use case takes no parameters, so UseCase.None() is passed.
     */
    fun loadProjectsForModule() {
        getProjectsForModule.execute(UseCase.None())
                .compose(transformer())
                .subscribe({
                    projectsForModule.value = it
                    saveProjects(it)
                }, handleError())
    }

    fun getProjectByLocation(longitude: Double, latitude: Double) {
        // Coordinates are sent as Double.toString text; for example, 116.4 becomes "116.4". This
        // result skips transformer() and is neither sorted nor cached.
        getProjectByLocation.execute(GetProjectByLocation.Params(longitude.toString(), latitude.toString()))
                .subscribe {
                    projectByLocation.value = it
                }
    }
}
