package o



/** o.BlocksListPresenter as o.BlockListCollector names it: the paged loader whose page state it stores. */
typealias BlocksLoader = BlocksListPresenter


