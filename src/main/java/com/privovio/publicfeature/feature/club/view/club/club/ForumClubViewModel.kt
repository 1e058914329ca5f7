/*
 * Builds the state of a club screen: the user's role in the club, the club's boards other than
 * chat rooms, whether the user may post on each board, and whether the user is a guest or has Vip1
 * authorization. initialize starts two independent jobs in viewModelScope. The first resolves the
 * role, sends a join request for non-members, then loads the boards and their post rights. The
 * second reads user information on the compute dispatcher. Each call to initialize launches new
 * jobs without cancelling jobs from earlier calls.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.spaces.GetBoards
import com.privovio.forum.core.spaces.GetSpaceMemberRole
import com.privovio.forum.core.spaces.RequestJoin
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.club.view.club.club.resolver.ForumBoardAuthResolver
import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard
import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupRole
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumBoard
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumGroupRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForumClubViewModel(
    private val userId: Long,
    private val forumBoardAuthResolver: ForumBoardAuthResolver,
    private val getSpaceMemberRole: GetSpaceMemberRole,
    private val requestJoin: RequestJoin,
    private val getBoards: GetBoards,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * 是否匿名使用者
     */
    private val _isAnonymousStateFlow = MutableStateFlow(false)
    /**
     * Stays false until user information arrives, and also stays false when that lookup fails.
     */
    val isAnonymousStateFlow: StateFlow<Boolean> = _isAnonymousStateFlow.asStateFlow()

    private val _isAdmin = MutableStateFlow(false)
    /**
     * True only for the OWNER and ADMIN roles.
     */
    val isAdmin: StateFlow<Boolean> = _isAdmin.asStateFlow()

    private val _boards = MutableLiveData<List<ForumBoard>>()
    val boards: LiveData<List<ForumBoard>> = _boards

    /**
     * Entry i is the post right for entry i of boards. It stays empty until the boards load
     * successfully.
     */
    private val _canBoardsPost = MutableStateFlow<List<Boolean>>(emptyList())
    val canBoardsPost: StateFlow<List<Boolean>> = _canBoardsPost.asStateFlow()

    private val _isPro = MutableStateFlow(false)
    val isPro: StateFlow<Boolean> = _isPro.asStateFlow()

    fun initialize(clubId: Int) {
        viewModelScope.launch {
            // A failed lookup, or a missing role, falls back to NON_MEMBER. That fallback triggers
            // a join request below.
            val role = getSpaceMemberRole.execute(clubId.toLong(), userId).getOrNull()?.asForumGroupRole()?.type
                ?: ForumGroupRole.Type.NON_MEMBER

            when (role) {
                ForumGroupRole.Type.OWNER, ForumGroupRole.Type.ADMIN -> {
                    _isAdmin.value = true
                }
                ForumGroupRole.Type.MEMBER -> {
                    _isAdmin.value = false
                }
                ForumGroupRole.Type.NON_MEMBER -> {
                    // The result is ignored, so role stays NON_MEMBER for the post-rights check
                    // that follows.
                    requestJoin.execute(clubId.toLong())
                    _isAdmin.value = false
                }
            }

            // Chat rooms are removed before mapping, so later indices count only the boards that
            // remain.
            val forumBoards = getBoards.execute(clubId.toLong())
                .getOrNull()
                ?.filter { boardResponse ->
                    boardResponse.isChatRoom().not()
                }
                ?.map { boardResponse ->
                    boardResponse.asForumBoard()
                }
            // The resolver receives each board's position and the role, not the board itself. For
            // example, three remaining boards give a list of three flags for indices 0, 1 and 2.
            val authorizationForPostList = forumBoards?.indices?.map { index ->
                val hasAuthorizationForPost =
                    forumBoardAuthResolver.hasAuthorizationForPost(index, role)
                hasAuthorizationForPost
            }
            // When the board fetch fails, the previous flags are kept, while boards below becomes
            // empty.
            if (authorizationForPostList != null) {
                _canBoardsPost.value = authorizationForPostList
            }
            // canBoardsPost is already set at this point, so an observer reacting to boards can
            // read the matching flags.
            _boards.value = forumBoards.orEmpty()
        }

        getUserInformation()
            .catch {
                // Any failure, including the getOrThrow in getUserInformation, becomes non-guest
                // and non-pro.
                emit(false to false)
            }
            .flowOn(dispatcherProvider.compute())
            .onEach {
                val (isGuest,isPro ) = it
                _isAnonymousStateFlow.update { isGuest }
                _isPro.update { isPro }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Emits a single pair (isGuest, isPro). isPro is true only when the authorization is an
     * AppAuthorization.Vip1. A failed use case throws, and the catch in initialize handles it.
     */
    private fun getUserInformation(): Flow<Pair<Boolean, Boolean>> {
        return flow {
            val userInformation = getUserInformationUseCase.invoke().getOrThrow()
            val isGuest = userInformation.isGuest
            val isPro = userInformation.authorization is AppAuthorization.Vip1
            emit(isGuest to isPro)
        }
    }
}
