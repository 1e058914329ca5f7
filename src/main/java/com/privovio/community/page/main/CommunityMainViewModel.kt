/*
 * Fetches the community channel's creator and managers and turns them into a Community for the
 * view. It also records whether the current user owns or supervises the community. getManagerList
 * drives the flow: on success it builds Author objects, updates the user's ranking both in memory
 * and in shared preferences, and then posts the Community. On failure it emits the throwable as a
 * one-shot event.
 */
package com.privovio.community.page.main

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.launch

internal class CommunityMainViewModel(user: User,
                                      @DrawableRes private val imageResources: Int,
                                      private val sharedPreferences: CommunitySharedPreferences,
                                      private val oceanSource: OceanDataSource) : ViewModel() {
    private var user: User = user

    companion object {
        private const val DEFAULT_NEED_INFO = 26623L
    }

    /**
     * Starts as null, so observers see no error until a fetch fails.
     */
    private val _fetchManagerListError: MutableEvent<Throwable?> by lazy {
        MutableEvent<Throwable?>(null)
    }
    val fetchManagerListError: Event<Throwable?> = _fetchManagerListError

    private val _community: MutableLiveData<Community?> by lazy {
        MutableLiveData<Community?>().apply { value = null }
    }
    val community: LiveData<Community?> = _community

    private val _userRankingChange: MutableEvent<Boolean?> by lazy {
        MutableEvent<Boolean?>(null)
    }
    val userRankingChange: Event<Boolean?> = _userRankingChange

    /**
     * A single builder, created on first use, is shared by the creator and every manager
     * conversion.
     */
    private val authorBuilder: Author.Builder by lazy {
        Author.Builder()
    }

    /**
     * Nothing is posted, not even an error, when the creator cannot be built into an Author.
     * Managers that fail to build are dropped, and a missing manager list becomes an empty one.
     */
    fun getManagerList(){
        viewModelScope.launch {
            oceanSource.getManagerList(sharedPreferences.communityChannelId)
                .onSuccess {
                    val creatorInfo = it.creator
                    val author: Author? = authorBuilder.build(creatorInfo)

                    if(author != null) {
                        val managers = it.managers

                        val supervisors: List<Author> = managers?.mapNotNull { supervisorInfo ->
                            authorBuilder.build(supervisorInfo)
                        } ?: emptyList()

                        val addCommunity = Community(sharedPreferences.communityChannelId,
                            author,
                            supervisors,
                            imageResources)
                        // The rank is stored before the community is posted, so observers that
                        // read it on the community see this visit's rank.
                        checkUserRanking(author, supervisors)
                        _community.value = addCommunity
                    }
                }
                .onFailure {
                    _fetchManagerListError.value = it
                }
        }
    }

    /**
     * The owner check runs first, so a creator who is also listed as a manager ends up as Owner.
     * Otherwise the first matching supervisor sets Supervisor and stops the loop. With no match,
     * neither the in-memory ranking nor the stored rank is changed, so any earlier value stays.
     */
    private fun checkUserRanking(creator: Author, supervisors: List<Author>){
        if(user.author.id == creator.id){
            user.author.ranking = Author.UserRanking.Owner
            sharedPreferences.setUserRank(Author.UserRanking.Owner)
        }
        else{
            for (supervisor in supervisors) {
                if(user.author.id == supervisor.id){
                    user.author.ranking = Author.UserRanking.Supervisor
                    sharedPreferences.setUserRank(Author.UserRanking.Supervisor)
                    break
                }
            }
        }
    }
}
