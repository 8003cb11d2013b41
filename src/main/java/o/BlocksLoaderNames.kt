package o

/** The repository as o.BlockListLoader names it: the event, its database's cached answers and its dispatcher. */
typealias BlocksRepository = app.EventRepository

/** o.StringFlow as o.BlockListLoader names it: the json of each cached answer. */
internal typealias BlockListFlowWrapper = StringFlow

/** o.BlocksListPresenter as o.BlockListCollector names it: the paged loader whose page state it stores. */
typealias BlocksLoader = BlocksListPresenter

/** The home feed's page state as o.BlockListCollector names it. */
typealias BlocksSource = HomeFeedUiState

/** The repository as o.LoadFirstLambda names it (other files import it under this name). */
typealias EventDataRepository = app.EventRepository
