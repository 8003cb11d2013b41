package o

/** A repository whose node API the request helpers reach as `apiManager` (app.EventRepository is one). */
interface IRepositoryCustomisationService {
    val apiManager: ApiService
}
